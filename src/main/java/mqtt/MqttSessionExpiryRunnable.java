/*
 * Task that fails an MQTT session with a MqttSessionExpiredException carrying the stored cause.
 * The message depends on the selector: 0 reports expiry because the connection was closed, any
 * other value reports expiry after the interval.
 */
package mqtt;

import com.hivemq.client.internal.mqtt.handler.MqttSession;
import com.hivemq.client.internal.util.AsyncRuntimeException;
import com.hivemq.client.mqtt.exceptions.MqttSessionExpiredException;

public final class MqttSessionExpiryRunnable implements Runnable {
    public final int selector;
    public final MqttSession session;
    public final AsyncRuntimeException cause;

    public MqttSessionExpiryRunnable(MqttSession mqttSession, AsyncRuntimeException asyncRuntimeException, int n) {
        this.selector = n;
        this.session = mqttSession;
        this.cause = asyncRuntimeException;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            default: {
                MqttSession mqttSession = this.session;
                // Field e is checked and cleared before reporting, so a second run after it is
                // null reports nothing.
                if (mqttSession.e == null) return;
                mqttSession.e = null;
                mqttSession.a(new MqttSessionExpiredException("Session expired after expiry interval", this.cause));
                return;
            }
            case 0: 
        }
        MqttSession mqttSession = this.session;
        // getClass throws NullPointerException if the session is null, before the exception is
        // built.
        mqttSession.getClass();
        mqttSession.a(new MqttSessionExpiredException("Session expired as connection was closed.", this.cause));
    }
}
