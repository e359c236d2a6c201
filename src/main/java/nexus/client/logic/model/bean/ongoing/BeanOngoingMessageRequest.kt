/*
 * Carries one optional message body, which stays null unless it is set.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingMessageRequest(
    var body: String? = null
)
