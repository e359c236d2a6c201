package zallevio.client.logic.model.push

/**
 * Optional MQTT message fields, each defaulting to null when omitted.
 */
data class BeanMqttMessage(
        var serviceId: String? = null,
        var driverId: String? = null,
        var download: Boolean? = null
)
