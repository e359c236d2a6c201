/*
 * Carries the data for an offer request: client and company ids, payment and promotion ids,
 * service type, service date-time, an origin coordinate and a list of destination coordinates.
 */
package nexus.client.logic.model.bean.offer

import nexus.client.logic.model.bean.common.BeanCoordinate

/**
 * Every field is a nullable var that defaults to null, so an empty instance can be built and
 * filled later; destinations may stay null rather than empty.
 */
data class BeanOfferRequest (
    var clientId : String? = null,
    var companyId : String? = null,
    var paymentTypeId : Int? = null,
    var promotionalId : String? = null,
    var paymentTypeCardId : String? = null,
    var promotionalCodeId : String? = null,
    var serviceTypeId : Int? = null,
    var dateTimeService : String? = null,
    var origin : BeanCoordinate? = null,
    var destinations : MutableList<BeanCoordinate>? = null
)
