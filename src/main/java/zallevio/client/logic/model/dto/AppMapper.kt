/*
 * Converts an ongoing-service type into an offer-service type by copying the fields both share.
 */
package zallevio.client.logic.model.dto

import zallevio.client.logic.model.bean.offer.BeanOfferServiceType
import zallevio.client.logic.model.bean.ongoing.BeanOngoingServiceType

/**
 * Copies all nine fields one to one, with no defaults or checks, so each value passes through
 * unchanged.
 */
fun BeanOngoingServiceType.toOffer(): BeanOfferServiceType {
    return BeanOfferServiceType(
        cargoPhotoMax = this.cargoPhotoMax,
        cargoPhotoMin = this.cargoPhotoMin,
        description = this.description,
        destinationsMax = this.destinationsMax,
        destinationsMin = this.destinationsMin,
        id = this.id,
        isCargo = this.isCargo,
        isCourier = this.isCourier,
        name = this.name
    )
}
