/*
 * Holds one message's id, body, priority and creation date as nullable text.
 */
package zallevio.client.logic.model.push

data class Message (
    var id: String?="",
    var body: String?="",
    var priority: String?="",
    var createDate: String?=""
)
