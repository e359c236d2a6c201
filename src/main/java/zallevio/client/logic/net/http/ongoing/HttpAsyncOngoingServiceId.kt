package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.util.ProcessHTTP

/**
 * Built with no message, progress false, and polling true.
 */
class HttpAsyncOngoingServiceId (url: String, connection: IConnection)
    : RetrofitSuspendCore(url, connection,  ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID,
    null, false, true) {

    override fun print(): Boolean {
        return false
    }

    /**
     * os holds clientId first, then serviceId, while getOngoing takes serviceId first.
     */
    override suspend fun execute(vararg os: Any?): Any? {

        val clientId = os[0] as String
        val serviceId = os[1] as String

        call {
            create(RFOngoing::class.java).getOngoing(serviceId, clientId)
        }

        launchShadow(
            RFOngoing::class.java,
            false
        ) {
            getOngoing(serviceId, clientId)
        }

        return Unit
    }

}
