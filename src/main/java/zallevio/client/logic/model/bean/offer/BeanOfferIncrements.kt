/*
 * Pairs a numeric id with a text description; both default to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferIncrements (
        var id: Int? = null,
        var description:String? = null
)
