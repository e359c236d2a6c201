/*
 * Holds a vehicle type's id, name and passenger count, each nullable and null by default.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferVehicleType(
    var id: Int? = null,
    var name: String? = null,
    var numberPassenger: Int? = null
)
