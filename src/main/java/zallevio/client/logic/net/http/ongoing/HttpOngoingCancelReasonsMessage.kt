/*
 * Asks for the cancel-reason message of one service: execute reads the service id, sends
 * getCancelReasonMessage through call, then sends the same request again through launchShadow.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingCancelReasonsMessage(
    url: String,
    connection: IConnection,
    process: Any = "",
    message: String? = null,
    progress: Boolean = false,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {

        // The cast has no check, so a missing or non-String first argument throws before any
        // request is sent.
        val serviceId = os[0] as String

        call {
            create(RFOngoing::class.java)
                .getCancelReasonMessage(serviceId)
        }

        // Uses the same serviceId as the call above.
        launchShadow(RFOngoing::class.java, false) {
            getCancelReasonMessage(serviceId)
        }
    }
}
