/*
 * Handles MQTT completion results through one Function2 whose kind decides what source is. With
 * kind 0, source is a ChatRealtimeManager whose reconnectAttempts counter, listener, currentTopic,
 * reconnectJob and config are read and written here, so both connect success and connect failure
 * change that manager's state. Other kinds treat source as a topic string and only log the
 * outcome. A null throwable marks success in both branches.
 */
package zallevio.client.app.compose.core.networking;

/**
 * MQTT result callback taking (ack, throwable).
 *
 * Kind 0: connect result of a {@link ChatRealtimeManager}; on success it resets the
 * reconnect counter and resubscribes, on failure it schedules a reconnect with backoff.
 * Other kinds: subscribe result for the topic held in {@code source}, which is only logged.
 */
public final class MqttConnectionCallback implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Either a ChatRealtimeManager or a String topic depending on kind; a mismatch fails with
     * ClassCastException when invoked.
     */
    public final Object source;

    public MqttConnectionCallback(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke(Object ackOrSubAck, Object throwable) {
        switch (kind) {
            case 0: {
                // MQTT connect result handler
                if (throwable == null) {
                    timber.log.Timber.Forest.i("MQTT connected ✅");
                    java.util.concurrent.atomic.AtomicInteger attempts = ((ChatRealtimeManager) source).reconnectAttempts;
                    // Resetting to zero restarts the backoff sequence, so the next failed connect
                    // waits two seconds again.
                    attempts.set(0);
                    ChatRealtimeInterface listener = ((ChatRealtimeManager) source).listener;
                    if (listener != null) {
                        listener.chatRealtimeConnectionChanged(true);
                    }
                    String key = ((ChatRealtimeManager) source).currentTopic;
                    // Resubscribes only when the manager holds a topic; with a null currentTopic
                    // the connection stays up without a subscription.
                    if (key != null) {
                        ((ChatRealtimeManager) source).subscribe(key);
                    }
                } else {
                    timber.log.Timber.Forest forest = timber.log.Timber.Forest;
                    forest.e((Throwable) throwable, "MQTT connect failed ❌");
                    ChatRealtimeInterface listener = ((ChatRealtimeManager) source).listener;
                    if (listener != null) {
                        listener.chatRealtimeConnectionChanged(false);
                    }
                    kotlinx.coroutines.Job job = ((ChatRealtimeManager) source).reconnectJob;
                    // Only schedule when no reconnect is already running
                    boolean idle = job == null
                            || !((kotlinx.coroutines.AbstractCoroutine) job).isActive();
                    // If an earlier reconnect job is still active, this failure only logs and
                    // notifies the listener and leaves the counter untouched, which keeps
                    // reconnect loops from overlapping.
                    if (idle) {
                        ChatRealtimeManager.Config config =
                                ((ChatRealtimeManager) source).config;
                        // Without a config nothing is scheduled and the attempt counter is not
                        // incremented.
                        if (config != null) {
                            java.util.concurrent.atomic.AtomicInteger attempts =
                                    ((ChatRealtimeManager) source).reconnectAttempts;
                            int backoffCap = 6;
                            int shifted = attempts.incrementAndGet();
                            // Example: a counter of 0 becomes 1, giving 1000 * 2 = 2000 ms; the
                            // sixth failure gives 64000 ms, and from the seventh on the exponent
                            // stays at 6, so the delay stays 64000 ms while the logged attempt
                            // keeps rising.
                            int clamped = shifted > backoffCap ? backoffCap : shifted;
                            // Exponential backoff: 2^attempt seconds, exponent capped
                            long delay = 1000L * (1 << clamped);
                            forest.d("MQTT scheduling reconnect in " + delay + "ms (attempt=" + shifted + ")");
                            kotlinx.coroutines.CoroutineScope scope =
                                    ((ChatRealtimeManager) source).scope;
                            // Storing the returned job lets the idle check above see it as active
                            // on the next failure.
                            kotlinx.coroutines.Job scheduled = ((ChatRealtimeManager) source).scheduleReconnect(delay, config);
                            ((ChatRealtimeManager) source).reconnectJob = scheduled;
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // MQTT subscribe result handler
                String topic = (String) source;
                if (throwable == null) {
                    timber.log.Timber.Forest.i("MQTT subscribed to " + topic);
                } else {
                    timber.log.Timber.Forest.e((Throwable) throwable, "MQTT subscribe failed for " + topic);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
