/*
 * Holds one offer as a mutable data class: its category, currency, service and vehicle types,
 * estimated and undiscounted prices, price details, trip distance and time, encoded route and
 * destinations, or an error instead.
 */
package nexus.client.logic.model.bean.offer

import nexus.client.logic.model.bean.common.BeanError

/**
 * Every property is nullable and defaults to null, so an instance can start empty and be filled
 * field by field; equals and copy cover all fifteen properties.
 */
data class BeanOffer(
    var categoryType: BeanOfferCategoryType? = null,
    var currencyType: BeanOfferCurrencyType? = null,
    var destinations: List<BeanDestination>? = null,
    var detailsPrice: List<BeanOfferDetailsPrice>? = null,
    var distanceTrip: Int? = null,
    var error: BeanError? = null,
    var estimatedTime: Int? = null,
    var polylineRoute: String? = null,
    var priceAvailableOnOnlyServiceFinish: Boolean? = null,
    var priceEstimate: Double? = null,
    var priceEstimateUndiscounted: Double? = null,
    var referenceId: String? = null,
    var serviceType: BeanOfferServiceType? = null,
    var vehicleType: BeanOfferVehicleType? = null,
    var incrementDescription: String? = null,
)
