/*
 * Groups an offer's route, airport details, offer context, category and attribute ids into one
 * value with nullable fields.
 */
package zallevio.client.app.compose.core.stores

import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.offer.BeanOfferAirportDetails

/**
 * The offer field holds a mutable OfferContext, so equality between snapshots can change after
 * they are created.
 */
data class OfferSnapshot(
    val origin       : BeanCoordinate?,
    val destinations : List<BeanCoordinate?>?,
    val extras       : BeanOfferAirportDetails?,
    val offer        : OfferContext?,
    val category     : RideCategory?,
    val attributeId  : List<Int>?
)
