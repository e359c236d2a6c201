package pe.com.renlerel.bean.push;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A push notification: its id, type (what the push is about), title, body and the data it
 * carries as JSON text.
 */
public class BeanNotificationOS extends BeanHTTP {
    private int idNotification;
    private int type;
    private String title;
    private String body;
    private String value;

    public int getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(int idNotification) {
        this.idNotification = idNotification;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
