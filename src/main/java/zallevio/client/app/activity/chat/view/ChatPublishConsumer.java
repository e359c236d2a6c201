/*
 * Receives each MQTT 3 publish for the subscription that ChatSubscribeCallback sets up, and passes
 * it, with the manager, to a new MqttChatManager$subscribe$1$1 block started in the manager's
 * scope through CoroutineHelperKt.launch.
 */
package zallevio.client.app.activity.chat.view;

import com.zallevio.common.concurrency.coroutine.CoroutineHelperKt;
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish;

import java.util.function.Consumer;

public final class ChatPublishConsumer implements Consumer {

    public final MqttChatManager manager;

    public ChatPublishConsumer(MqttChatManager mqttChatManager) {
        this.manager = mqttChatManager;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // An argument of any other type throws ClassCastException here.
        Mqtt3Publish mqtt3Publish = (Mqtt3Publish) obj;
        MqttChatManager mqttChatManager = this.manager;
        CoroutineHelperKt.launch(mqttChatManager.scope, new MqttChatManager$subscribe$1$1(mqtt3Publish, mqttChatManager, null));
    }
}
