package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingServiceTryAgain(url: String, connection: IConnection, process: Any = "", message: String? = null, progress: Boolean = false, polling: Boolean = false) :
    RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?): Any? {

        // Same layout as the service id request: client id at index 0, service id at index 1, both
        // Strings.
        val clientId = os[0] as String
        val serviceId = os[1] as String

        // tryAgain takes the service id before the client id.
        this.call { create(RFOngoing::class.java).tryAgain(serviceId, clientId) }

        this.launchShadow(RFOngoing::class.java, false) {
            tryAgain(serviceId, clientId)
        }

        return Unit
    }
}
