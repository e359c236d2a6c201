/*
 * Carries a message with a mutable list of BeanOngoingCancelReasons; either may be null.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCancelReasonMessageResponse(
    var message: String? = null,
    var reasons: MutableList<BeanOngoingCancelReasons>? = null
)
