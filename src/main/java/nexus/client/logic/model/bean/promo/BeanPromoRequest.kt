/*
 * Wraps a single nullable code string that stays null unless set.
 */
package nexus.client.logic.model.bean.promo

data class BeanPromoRequest(
    var code: String? = null
)
