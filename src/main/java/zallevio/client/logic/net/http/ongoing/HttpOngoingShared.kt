package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingShared(baseUrl: String,
                        connection: IConnection,
                        extra: Any,
                        name: String,
                        isSecure: Boolean,
                        isDebug: Boolean,
                        majorFlags: Int)
    : RetrofitSuspendCore(baseUrl, connection, extra, name, isSecure, isDebug) {

    /**
     * Both id arguments are trusted as-is; the cast on the first element is the only check.
     */
    override suspend fun execute(vararg params: Any?) {
        // params[0] must be the service id as a String; an empty or mistyped argument list throws
        // here.
        val id = params[0] as String
        call {
            create(RFOngoing::class.java).getShared(serviceId = id)
        }
        // Issues the same getShared request a second time through launchShadow.
        launchShadow(RFOngoing::class.java, false) {
            getShared(serviceId = id)
        }
    }
}
