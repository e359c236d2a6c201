/*
 * Wraps one promotion code, nullable and null by default.
 */
package zallevio.client.logic.model.bean.promo

data class BeanPromoRequest(
    var code: String? = null
)
