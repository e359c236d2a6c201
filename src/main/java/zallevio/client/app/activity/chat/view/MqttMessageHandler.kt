/*
 * Acts as a function on BeanMqttMessage, so it fits MqttChatManager's messageHandler. Each call
 * launches startMqttMessage with the stored topic in the activity's lifecycleScope.
 */
package zallevio.client.app.activity.chat.view

import androidx.lifecycle.lifecycleScope

import zallevio.client.logic.model.push.BeanMqttMessage

import kotlinx.coroutines.launch

class MqttMessageHandler(private val chat: ActChat, private val topic: String) : (BeanMqttMessage) -> Unit {
    override fun invoke(msg: BeanMqttMessage) {
        chat.lifecycleScope.launch {
            chat.startMqttMessage(topic, msg)
        }
    }
}
