/*
 * Card result as a data class: all five properties are nullable vars defaulting to null.
 */
package nexus.client.logic.model.bean.payments

import nexus.client.logic.model.bean.promo.BeanPromo

data class BeanPaymentsCardResponse(
    var brand : String? = null,
    var card_id : String? = null,
    var last_digit_card : String? = null,
    var old_system: Boolean? = null,
    var promotion : BeanPromo? = null
)
