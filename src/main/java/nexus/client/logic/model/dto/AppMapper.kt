/*
 * Builds a new BeanOfferServiceType from a BeanOngoingServiceType by copying each of the nine
 * fields by name, with no defaults or conversions.
 */
package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.offer.BeanOfferServiceType
import nexus.client.logic.model.bean.ongoing.BeanOngoingServiceType

fun BeanOngoingServiceType.toOffer(): BeanOfferServiceType {
    return BeanOfferServiceType(
        cargoPhotoMax = cargoPhotoMax,
        cargoPhotoMin = cargoPhotoMin,
        description = description,
        destinationsMax = destinationsMax,
        destinationsMin = destinationsMin,
        id = id,
        isCargo = isCargo,
        isCourier = isCourier,
        name= name
    )
}
