/*
 * Holds a favorite address's numeric id and its alias, both nullable.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferFavoriteAddress (
    var id: Int? = null,
    var alias:String? = null
)
