/*
 * connect builds an async client from a Config and hands its result to MqttConnectionCallback.
 * subscribe and unsubscribe track one topic at a time in currentTopic. Incoming publishes are
 * decoded as BeanMqttMessage, and their serviceId is passed to listener. The connection state is
 * kept in public fields (config, topic, attempt counter, reconnect job) so the callback classes
 * can read and change it. Everyone shares the single instance from getInstance or shared.
 */
package zallevio.client.app.compose.core.networking

import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient
import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish
import com.zallevio.core.bean.BeanMapper
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zallevio.client.logic.model.push.BeanMqttMessage

/**
 * Chat en tiempo real por MQTT 3 (HiveMQ): un cliente para la app y el tema del chat abierto (el id
 * del servicio). Si la conexión falla, MqttConnectionCallback reintenta con espera creciente.
 */
class ChatRealtimeManager {

    data class Config(val host: String, val port: Int, val clientId: String)

    @JvmField
    var listener: ChatRealtimeInterface? = null

    /** El chat en pantalla; recibe los avisos como [listener]. */
    var activeViewModel: ChatRealtimeInterface?
        get() = listener
        set(value) {
            listener = value
        }

    @JvmField
    var config: Config? = null

    @JvmField
    var currentTopic: String? = null

    @JvmField
    val reconnectAttempts = AtomicInteger(0)

    @JvmField
    var reconnectJob: Job? = null

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var client: Mqtt3AsyncClient? = null

    /**
     * The completion of each connect goes to MqttConnectionCallback with this manager and attempt
     * 0.
     */
    fun connect(config: Config) {
        this.config = config
        val mqtt = MqttClient.builder().useMqttVersion3()
            .identifier(config.clientId).serverHost(config.host).serverPort(config.port)
            .buildAsync()
        client = mqtt
        mqtt.connect().whenComplete(MqttCallbackAdapter(0, MqttConnectionCallback(this, 0)))
    }

    /**
     * Waits delayMs on the IO scope, then calls connect with the given config; the returned Job
     * can be cancelled before the wait ends.
     */
    fun scheduleReconnect(delayMs: Long, config: Config): Job = scope.launch {
        delay(delayMs)
        connect(config)
    }

    fun joinChat(id: String) = subscribe(id)

    /** Guarda el tema; se suscribe ya si hay conexión, si no al conectar. */
    fun subscribe(topic: String) {
        currentTopic = topic
        // With no client, or while it is disconnected, only the topic is stored and nothing is
        // sent.
        val mqtt = client?.takeIf { it.state.isConnected } ?: return
        // QoS 1 can deliver a message twice, so listener may get the same service id twice.
        mqtt.subscribeWith().topicFilter(topic).qos(MqttQos.AT_LEAST_ONCE).callback(::receive).send()
            .whenComplete(MqttCallbackAdapter(1, MqttConnectionCallback(topic, 1)))
    }

    fun unsubscribe() {
        val topic = currentTopic ?: return
        // The topic is cleared even when the client is down and no unsubscribe is sent.
        currentTopic = null
        client?.takeIf { it.state.isConnected }?.unsubscribeWith()?.topicFilter(topic)?.send()
    }

    private fun receive(publish: Mqtt3Publish) {
        // A payload that fails to parse, or that has no serviceId, is dropped without a report.
        val message = runCatching {
            BeanMapper.fromJson(publish.payloadAsBytes.decodeToString(), BeanMqttMessage::class.java)
        }.getOrNull()
        message?.serviceId?.let { listener?.chatRealtimeDidReceive(it) }
    }

    companion object {
        /**
         * lazy creates one instance on first use, and both accessors return it.
         */
        private val single by lazy { ChatRealtimeManager() }

        @JvmStatic
        fun getInstance(): ChatRealtimeManager = single

        @JvmStatic
        fun shared(): ChatRealtimeManager = single
    }
}
