/*
 * Wraps a single BeanOngoingCancelReason, which stays null unless a caller supplies one.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCancelRequest(
    var reason: BeanOngoingCancelReason? = null
)
