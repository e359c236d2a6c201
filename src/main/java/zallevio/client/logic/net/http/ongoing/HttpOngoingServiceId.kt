package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingServiceId(url: String, connection: IConnection, process: Any = "", message: String? = null, progress: Boolean = false, polling: Boolean = false) :
    RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?): Any? {
        // Expects the client id at index 0 and the service id at index 1; a non-String throws
        // ClassCastException.
        val clientId = os[0] as String
        val serviceId = os[1] as String

        // getOngoing takes the service id first, the reverse of the order in os.
        this.call {
            create(
                RFOngoing::class.java
            ).getOngoing(serviceId, clientId)
        }

        this.launchShadow(RFOngoing::class.java, false) {
            getOngoing(serviceId, clientId)
        }

        return Unit
    }


}
