/*
 * Pairs an optional conversation with an optional message; both default to null.
 */
package nexus.client.logic.model.push

data class BeanNotificationMessage(
    var conversation: Conversation? = null,
    var message: Message? = null
)
