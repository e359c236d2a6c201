/*
 * Describes a vehicle type by id, name and passenger count, each nullable.
 */
package nexus.client.logic.model.bean.offer

data class BeanOfferVehicleType(
    var id: Int? = null,
    var name: String? = null,
    var numberPassenger: Int? = null
)
