/*
 * Sends cancelOngoing for one ongoing id with a BeanOngoingCancelRequest body, first inside call
 * and then through launchShadow, reusing the same two arguments.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingCancel(
    url: String,
    connection: IConnection,
    process: Any = "",
    message: String? = null,
    progress: Boolean = false,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {
    override suspend fun execute(vararg args: Any?) {
        val ongoingId = args[0] as String
        // Callers must pass the id first and the request second; reversing them makes these casts
        // throw.
        val request = args[1] as BeanOngoingCancelRequest
        call {
            create(RFOngoing::class.java).cancelOngoing(ongoingId, request)
        }
        launchShadow(RFOngoing::class.java, false) { cancelOngoing(ongoingId, request) }
    }
}
