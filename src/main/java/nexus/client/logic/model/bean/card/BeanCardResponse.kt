/*
 * Card record with id, type, email, full and last-four numbers, creation time and active flag, all
 * nullable.
 */
package nexus.client.logic.model.bean.card

data class BeanCardResponse(
    var id: String? = null,
    var type: String? = null,
    var creation_date: Long? = null,
    var email: String? = null,
    var card_number: String? = null,
    var last_four: String? = null,
    var active: Boolean? = null
)
