/*
 * Holds one message's body, dates, id and me flag; every field is nullable and defaults to null.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingMessageResponse(
    var body: String? = null,
    var createdDate: String? = null,
    var id: String? = null,
    var me: Boolean? = null,
    var readedDate: String? = null
)
