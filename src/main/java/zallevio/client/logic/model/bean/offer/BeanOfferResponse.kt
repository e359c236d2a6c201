/*
 * Holds one offer result: the offers, the payment types available, an optional campaign banner and
 * vehicle attributes, plus the payment type or promo code the offers were based on.
 */
package zallevio.client.logic.model.bean.offer

import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.promo.BeanPromo

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in
 * later.
 */
data class BeanOfferResponse(
  var offerBasedOnPayment: BeanPaymentType? = null,
  var offerBasedOnPromotionalCode: BeanPromo? = null,
  var offers: MutableList<BeanOffer>? = null,
  var paymentAvailable: MutableList<BeanPaymentType>? = null,
  var campaignBanner: BeanOfferCampaignBanner? = null,
  var vehicleAttributes: MutableList<BeanOfferVehicleAttribute>? = null
)
