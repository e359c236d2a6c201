package pe.com.renlerel.bean.chat;

/**
 * One chat message of a ride: its text, whether the passenger sent it, and whether it is a
 * suggested (demo) message not yet sent.
 */
public class BeanChat {
    private boolean fromSource;
    private String bodyMessage;
    private boolean demo;

    public BeanChat(boolean fromSource, String bodyMessage) {
        this.fromSource = fromSource;
        this.bodyMessage = bodyMessage;
    }

    public boolean isFromSource() {
        return fromSource;
    }

    public String getBodyMessage() {
        return bodyMessage;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }
}
