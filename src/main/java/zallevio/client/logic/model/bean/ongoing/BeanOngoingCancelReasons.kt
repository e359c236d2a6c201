/*
 * Has the same three nullable fields as BeanOngoingCancelReasonResponse and is the element type of
 * BeanOngoingCancelReasonMessageResponse.reasons.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCancelReasons(
    var description: String? = null,
    var id: Int? = null,
    var isCommentEnabled: Boolean? = null
)
