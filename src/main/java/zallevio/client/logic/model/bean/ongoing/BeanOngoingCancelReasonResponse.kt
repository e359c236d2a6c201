/*
 * Describes one cancel reason by id and description, plus a nullable isCommentEnabled flag.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCancelReasonResponse(
    var description: String? = null,
    var id: Int? = null,
    var isCommentEnabled: Boolean? = null
)
