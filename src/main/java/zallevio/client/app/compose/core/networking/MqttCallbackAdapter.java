/*
 * Adapts a two-argument completion callback, delivered as a BiConsumer, to a Function2 handler by
 * casting the handler to MqttConnectionCallback and invoking it with the same pair of arguments.
 */
package zallevio.client.app.compose.core.networking;

/**
 * Forwards an MQTT client result (ack, throwable) to a {@link MqttConnectionCallback}.
 */
public final class MqttCallbackAdapter implements java.util.function.BiConsumer {
    public final int kind;
    public final kotlin.jvm.functions.Function2 handler;

    public MqttCallbackAdapter(int kind, kotlin.jvm.functions.Function2 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void accept(final Object ackOrNull, final Object throwable) {
        // Both branches make the same call, so kind only labels the result; a handler that is not
        // an MqttConnectionCallback fails here with ClassCastException.
        switch (kind) {
            case 0: {
                // Connect result
                ((MqttConnectionCallback) handler).invoke(ackOrNull, throwable);
                break;
            }
            default: {
                // Subscribe result
                ((MqttConnectionCallback) handler).invoke(ackOrNull, throwable);
                break;
            }
        }
    }
}
