/*
 * Describes a service type by id, name, description, cargo and courier flags, and min/max bounds
 * for cargo photos and destinations, all nullable.
 */
package nexus.client.logic.model.bean.offer

data class BeanOfferServiceType(
    var cargoPhotoMax: Int? = null,
    var cargoPhotoMin: Int? = null,
    var description: String? = null,
    var destinationsMax: Int? = null,
    var destinationsMin: Int? = null,
    var id: Int? = null,
    var isCargo: Boolean? = null,
    var isCourier: Boolean? = null,
    var name: String? = null
)
