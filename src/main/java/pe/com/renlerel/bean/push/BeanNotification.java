package pe.com.renlerel.bean.push;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer when asked for a push notification: the notification it holds.
 */
public class BeanNotification extends BeanHTTP {
    private BeanNotificationOS valueNotificationOS;

    public BeanNotificationOS getValueNotificationOS() {
        return valueNotificationOS;
    }

    public void setValueNotificationOS(BeanNotificationOS valueNotificationOS) {
        this.valueNotificationOS = valueNotificationOS;
    }
}
