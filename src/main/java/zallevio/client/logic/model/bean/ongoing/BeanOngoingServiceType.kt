/*
 * Holds one service type for an ongoing trip: cargo photo and destination count bounds, cargo and
 * courier flags, messages and a pickup margin, all nullable with null defaults, and can copy
 * itself into the offer-side service type.
 */
package zallevio.client.logic.model.bean.ongoing

import zallevio.client.logic.model.bean.offer.BeanOfferServiceType

data class BeanOngoingServiceType(
    var cargoPhotoMax: Int? = null,
    var cargoPhotoMin: Int? = null,
    var description: String? = null,
    var destinationsMax: Int? = null,
    var destinationsMin: Int? = null,
    var id: Int? = null,
    var isCargo: Boolean? = null,
    var isCourier: Boolean? = null,
    var isRestrictedAddNewDestination: Boolean? = null,
    var name: String? = null,
    var messageImmediate: String? = null,
    var messageReservation: String? = null,
    var marginPickup: Int? = null,
    var is_offer: Boolean? = null
) {
    /**
     * The first ten arguments are positional, so they rely on BeanOfferServiceType's parameter
     * order; many are Int? or Boolean?, so a reorder there would swap values without a compile
     * error. isRestrictedAddNewDestination and marginPickup are not passed.
     */
    fun toBeanOffer() = BeanOfferServiceType(
        cargoPhotoMax,
        cargoPhotoMin,
        description,
        destinationsMax,
        destinationsMin,
        id,
        isCargo,
        isCourier,
        name,
        is_offer,
        messageImmediate = messageImmediate,
        messageReservation = messageReservation
    )
}
