/*
 * Receives the cancelable request of a cost-center call and stores it in the activity's
 * pendingRequest. Every mode value stores it the same way.
 */
package zallevio.client.app.activity.costcenter.view

import zallevio.client.logic.net.retrofit.CancelableRequest

internal class CostCenterRequestCallback(
    private val mode: Int,
    private val activity: ActCostCenter
) : Function1<CancelableRequest, Unit> {

    override fun invoke(call: CancelableRequest) {
        when (mode) {
            0 -> {
                activity.pendingRequest = call
            }
            else -> {
                activity.pendingRequest = call
            }

        }
    }
}
