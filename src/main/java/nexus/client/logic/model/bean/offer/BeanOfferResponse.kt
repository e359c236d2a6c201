/*
 * Groups a list of offers with the payment type and promotional code they were based on, plus the
 * payment types available; every field may be null.
 */
package nexus.client.logic.model.bean.offer

import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.promo.BeanPromo

data class BeanOfferResponse(
    var offerBasedOnPayment: BeanPaymentType? = null,
    var offerBasedOnPromotionalCode: BeanPromo? = null,
    var offers: List<BeanOffer>? = null,
    var paymentAvailable: List<BeanPaymentType>? = null
)
