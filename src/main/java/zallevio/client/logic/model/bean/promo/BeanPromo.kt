/*
 * Holds one promotion's discount, code, expiry and selection flags, every field nullable and null
 * by default.
 */
package zallevio.client.logic.model.bean.promo

data class BeanPromo(
    var id: String? = null,
    var description: String? = null,
    var type_discount: String? = null,
    var value_discount: Double? = null,
    var max_value_discount: Double? = null,
    var code: String? = null,
    var expire_at: String? = null,
    var currency_symbol: String? = null,
    var is_auto_selectionable: Boolean? = null,
    var use_forced: Boolean? = null
)
