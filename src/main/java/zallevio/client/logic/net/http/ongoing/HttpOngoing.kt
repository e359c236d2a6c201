/*
 * Requests getOngoingList for one id, first inside call and then again through launchShadow with
 * the same id.
 */
package zallevio.client.logic.net.http.ongoing

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoing protected constructor() : RetrofitSuspendCore(null, null, null, null, false, false) {
    override suspend fun execute(vararg args: Any?) {
        // A missing or non-String first argument makes this cast throw.
        val ongoingId = args[0] as String
        call {
            create(RFOngoing::class.java).getOngoingList(ongoingId)
        }
        launchShadow(RFOngoing::class.java, false) { getOngoingList(ongoingId) }
    }
}
