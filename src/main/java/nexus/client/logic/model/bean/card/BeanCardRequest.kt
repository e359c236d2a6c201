/*
 * Card number, cvv, email and expiry month and year, each nullable and defaulting to null.
 */
package nexus.client.logic.model.bean.card

data class BeanCardRequest(
    var card_number: String? = null,
    var cvv: String? = null,
    var email: String? = null,
    var expiration_month: Int? = null,
    var expiration_year: Int? = null
)
