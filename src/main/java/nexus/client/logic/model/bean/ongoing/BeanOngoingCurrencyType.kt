/*
 * Currency fields with a conversion to BeanOfferCurrencyType.
 */
package nexus.client.logic.model.bean.ongoing

import nexus.client.logic.model.bean.offer.BeanOfferCurrencyType

data class BeanOngoingCurrencyType(
    var code: String? = null,
    var id: Int? = null,
    var name: String? = null,
    var symbol: String? = null
) {
    /**
     * Passes code, id, name and symbol positionally, so it relies on that constructor's parameter
     * order.
     */
    fun toBeanOffer() = BeanOfferCurrencyType(code, id, name, symbol)
}
