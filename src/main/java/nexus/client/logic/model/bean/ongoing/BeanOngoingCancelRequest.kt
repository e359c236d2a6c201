/*
 * Wraps one BeanOngoingCancelReason, which defaults to null when omitted.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingCancelRequest(
    var reason: BeanOngoingCancelReason? = null
)
