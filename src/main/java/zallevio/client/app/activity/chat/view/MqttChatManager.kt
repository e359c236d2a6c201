/*
 * Holds the lifecycle scope, topic, message and error callbacks, and a nullable MQTT client that
 * starts as null.
 */
package zallevio.client.app.activity.chat.view

import androidx.lifecycle.LifecycleCoroutineScope

import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient

class MqttChatManager(
    val scope: LifecycleCoroutineScope,
    val topic: String,
    val messageHandler: MqttMessageHandler,
    val errorHandler: (Exception) -> Unit
) {
    var client: Mqtt3AsyncClient? = null
}
