/*
 * Nullable currency id, code, name and symbol, all defaulting to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferCurrencyType(
        var code: String? = null,
        var id: Int? = null,
        var name: String? = null,
        var symbol: String? = null
)
