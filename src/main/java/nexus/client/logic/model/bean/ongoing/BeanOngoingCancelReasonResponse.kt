/*
 * Carries a cancellation reason's description, id and nullable comment-enabled flag.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingCancelReasonResponse(
    var description: String? = null,
    var id: Int? = null,
    var isCommentEnabled: Boolean? = null
)
