/*
 * Nullable category id, name and description, all defaulting to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferCategoryType(
        var description: String? = null,
        var id: Int? = null,
        var name: String? = null
)
