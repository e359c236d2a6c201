package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingPolyline(
    url: String,
    connection: IConnection,
    processHTTP: Any,
    message: String? = null,
    progress: Boolean = false,
    polling: Boolean = false
) : RetrofitSuspendCore(
    url,
    connection,
    processHTTP,
    message,
    progress,
    polling
) {

    override suspend fun execute(vararg params: Any?) {
        // The client id comes first in params but second in getPolyline; both are Strings, so swapping
        // them still compiles and queries the wrong route.
        val clientId: String = params[0] as String
        val serviceId: String = params[1] as String

        call {
            create(RFOngoing::class.java).getPolyline(serviceId, clientId)
        }

        launchShadow(RFOngoing::class.java, false) {
            getPolyline(serviceId, clientId)
        }
    }

}
