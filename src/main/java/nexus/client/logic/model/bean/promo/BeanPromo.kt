/*
 * Mutable holder for one promo's fields, each nullable and defaulting to null. As a data class,
 * equals, hashCode and copy compare and copy all eight properties.
 */
package nexus.client.logic.model.bean.promo

data class BeanPromo(
    var id: String? = null,
    var description: String? = null,
    var type_discount: String? = null,
    var value_discount: Double? = null,
    var code: String? = null,
    var expire_at: String? = null,
    var currency_symbol: String? = null,
    var is_auto_selectionable: Boolean? = null
)
