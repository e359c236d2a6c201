/*
 * Describes a vehicle by hex color, two layer URLs, license plate, make, model, type name and type
 * id; every field defaults to null.
 */
package nexus.client.logic.model.bean.common

data class BeanVehicle(
    var colorHex: String? = null,
    var layerOneUrl: String? = null,
    var layerTwoUrl: String? = null,
    var licensePlate: String? = null,
    var make: String? = null,
    var model: String? = null,
    var vehicleType: String? = null,
    var vehicleTypeId: Int? = null
)
