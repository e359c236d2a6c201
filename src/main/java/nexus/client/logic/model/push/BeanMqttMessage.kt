/*
 * Holds MQTT message fields, each nullable and defaulting to null.
 */
package nexus.client.logic.model.push

data class BeanMqttMessage(
    var serviceId: String? = null,
    var driverId: String? = null,
    var download: Boolean? = null
)
