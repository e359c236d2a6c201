/*
 * Holds card details, expiry included, as strings; every field defaults to null.
 */
package zallevio.client.logic.model.bean.card

data class BeanCardRequest(
    var card_number: String? = null,
    var cvv: String? = null,
    var email: String? = null,
    var expiration_month: String? = null,
    var expiration_year: String? = null
)
