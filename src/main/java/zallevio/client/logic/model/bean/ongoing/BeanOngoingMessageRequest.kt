/*
 * Carries a nullable body and a non-null internal ID that defaults to zero.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingMessageRequest(
    var body: String? = null,
    var internalID: Int = 0
)
