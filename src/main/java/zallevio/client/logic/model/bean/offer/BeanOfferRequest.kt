/*
 * Bundles an offer request's ids, service time, airport details and route of one origin plus a
 * list of destinations.
 */
package zallevio.client.logic.model.bean.offer

import zallevio.client.logic.model.bean.common.BeanCoordinate

/**
 * Every property defaults to null, so a no-argument instance can be built and filled in field by
 * field.
 */
data class BeanOfferRequest (
    var clientId: String? = null,
    var companyId: String? = null,
    var paymentTypeId: Int? = null,
    var promotionalId: String? = null,
    var paymentTypeCardId: String? = null,
    var promotionalCodeId: String? = null,
    var serviceTypeId: Int? = null,
    var dateTimeService: String? = null,
    var categoryId: Int? = null,
    var airportDetails: BeanOfferAirportDetails? = null,
    var origin: BeanCoordinate? = null,
    var destinations: List<BeanCoordinate>? = null,
    var vehicleAttributeId: List<Int>? = null
)
