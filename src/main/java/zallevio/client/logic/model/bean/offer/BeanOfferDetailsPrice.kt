/*
 * Nullable price id, name and value, where value is a String; all default to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferDetailsPrice(
        var id: Int? = null,
        var name: String? = null,
        var value: String? = null
)
