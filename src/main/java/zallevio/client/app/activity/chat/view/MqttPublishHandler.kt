package zallevio.client.app.activity.chat.view

import com.zallevio.core.bean.BeanMapper
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish

import zallevio.client.logic.model.push.BeanMqttMessage

// Parses an incoming MQTT publish and hands the result or the failure to the manager's handlers.
class MqttPublishHandler(
    private val publish: Mqtt3Publish,
    private val manager: MqttChatManager
) {
    fun handle() {
        try {
            // The payload is decoded as UTF-8, and malformed bytes are replaced rather than
            // thrown.
            val message =
                BeanMapper.fromJson(publish.payloadAsBytes.decodeToString(), BeanMqttMessage::class.java)
            // A null parse result is dropped silently. Only thrown exceptions reach errorHandler.
            message?.let { manager.messageHandler(it) }
        } catch (ex: Exception) {
            manager.errorHandler(ex)
        }
    }
}
