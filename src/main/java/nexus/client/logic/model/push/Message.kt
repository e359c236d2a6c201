/*
 * Message id, body, priority and creation date, all nullable strings.
 */
package nexus.client.logic.model.push

data class Message(
    var id: String? = "",
    var body: String? = "",
    var priority: String? = "",
    var createDate: String? = "",
)
