/*
 * Holds a card record's fields; every one is nullable and stays null when not supplied.
 */
package zallevio.client.logic.model.bean.card

data class BeanCardResponse(
    var id: String? = null,
    var type: String? = null,
    var creation_date: Long? = null,
    var email: String? = null,
    var card_number: String? = null,
    var last_four: String? = null,
    var active: Boolean? = null
)
