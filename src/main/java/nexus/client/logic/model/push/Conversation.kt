/*
 * Conversation id and type, both nullable strings defaulting to empty.
 */
package nexus.client.logic.model.push

data class Conversation(
    var id: String? = "",
    var type: String? = "",
)
