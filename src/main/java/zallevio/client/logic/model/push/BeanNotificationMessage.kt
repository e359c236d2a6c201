/*
 * Pairs an optional Conversation with an optional Message, both defaulting to null.
 */
package zallevio.client.logic.model.push

data class BeanNotificationMessage(
    var conversation: Conversation? = null,
    var message : Message? = null,
)
