/*
 * Holds a vehicle's identity, appearance and type fields; each field is nullable and defaults to
 * null, so any of them may be absent.
 */
package zallevio.client.logic.model.bean.common

data class BeanVehicle (
    var id: Int? = null,
    var colorHex: String? = null,
    var layerOneUrl: String? = null,
    var layerTwoUrl: String? = null,
    var licensePlate: String? = null,
    var make: String? = null,
    var model: String? = null,
    var vehicleType: String? = null,
    var vehicleTypeId: Int? = null

)
