/*
 * Carries a conversation's id and type, both nullable and defaulting to empty.
 */
package zallevio.client.logic.model.push

data class Conversation (
    var id: String?="",
    var type: String?=""
)
