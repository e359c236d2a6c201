/*
 * Currency code, name and symbol as nullable text.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryCurrencyType(
    var code: String? = null,
    var name: String? = null,
    var symbol: String? = null,
)
