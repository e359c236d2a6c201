/*
 * Mutable card payment response with brand, card id, last card digits, old-system flag and
 * optional promotion.
 */
package zallevio.client.logic.model.bean.payments

import zallevio.client.logic.model.bean.promo.BeanPromo

data class BeanPaymentsCardResponse(

    var brand: String? = null,
    var card_id: String? = null,
    var last_digit_card: String? = null,
    var old_system: Boolean? = null,
    var promotion: BeanPromo? = null

)
