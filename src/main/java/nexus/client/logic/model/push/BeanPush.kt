/*
 * Holds a position push: coordinates, bearing, and driver, service and vehicle ids, all nullable.
 */
package nexus.client.logic.model.push

data class BeanPush(
    var bearing: Float? = null,
    var driverId: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var serviceId: String? = null,
    var vehicleId: String? = null
)
