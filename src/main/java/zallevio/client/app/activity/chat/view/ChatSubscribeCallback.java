/*
 * Handles the result of an MQTT 3 connect: the arguments are the ConnAck and a Throwable, and only
 * the Throwable is checked. On failure the error goes to the manager's errorHandler. On success
 * the manager's client, if set, is subscribed to the manager's topic at AT_LEAST_ONCE quality,
 * with a ChatPublishConsumer receiving the messages.
 */
package zallevio.client.app.activity.chat.view;

import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient;
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAck;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatSubscribeCallback implements Function2 {

    public final MqttChatManager manager;

    public ChatSubscribeCallback(MqttChatManager mqttChatManager) {
        this.manager = mqttChatManager;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MqttChatManager mqttChatManager = this.manager;
        Mqtt3ConnAck mqtt3ConnAck = (Mqtt3ConnAck) obj;
        Throwable th = (Throwable) obj2;
        if (th != null) {
            mqttChatManager.errorHandler.invoke(th);
        } else {
            Mqtt3AsyncClient mqtt3AsyncClient = mqttChatManager.client;
            // A null client skips the subscription without calling the error handler.
            if (mqtt3AsyncClient != null) {
                // Subscribe to the chat topic once connected
                ((Mqtt3AsyncClient.Mqtt3SubscribeAndCallbackBuilder.Start.Complete) ((Mqtt3AsyncClient.Mqtt3SubscribeAndCallbackBuilder.Start.Complete) mqtt3AsyncClient.a()
                        .b(mqttChatManager.topic)).c(MqttQos.AT_LEAST_ONCE)).d(new ChatPublishConsumer(mqttChatManager)).a();
            }
        }
        // Unit is returned on every path, the error path included.
        return Unit.INSTANCE;
    }
}
