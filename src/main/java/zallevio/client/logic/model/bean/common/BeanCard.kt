/*
 * Holds a payment card's details under two parallel sets of field names; toPayment turns it into a
 * payment card response.
 */
package zallevio.client.logic.model.bean.common

import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

data class BeanCard(
    var brand: String? = null,

    var id: String? = null,

    var lastCardNumber:String? = null,

    var name:String? = null,

    var card_id: String? = null,

    var last_digit_card:String? = null

) {
    /**
     * Passes only brand, card_id and last_digit_card, in that order; id, lastCardNumber and name
     * are not carried over.
     */
    fun toPayment(): BeanPaymentsCardResponse =
        BeanPaymentsCardResponse(
            brand, card_id, last_digit_card
        )

}
