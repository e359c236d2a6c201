/*
 * Requests getCancelReasons for one ongoing id, first inside call and then through launchShadow
 * with the same id.
 */
package zallevio.client.logic.net.http.ongoing

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingCancelReasons protected constructor() : RetrofitSuspendCore(null, null, null, null, false, false) {
    override suspend fun execute(vararg args: Any?) {
        // Needs a String as the first argument, or the cast throws.
        val ongoingId = args[0] as String
        call {
            create(RFOngoing::class.java).getCancelReasons(ongoingId)
        }
        launchShadow(RFOngoing::class.java, false) { getCancelReasons(ongoingId) }
    }
}
