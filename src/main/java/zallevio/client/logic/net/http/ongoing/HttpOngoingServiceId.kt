package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingServiceId(url: String, connection: IConnection, process: Any = "", message: String? = null, progress: Boolean = false, polling: Boolean = false) :
    RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?): Any? {
        // Expects the URL at index 0 and the access token at index 1; a non-String throws
        // ClassCastException.
        val url = os[0] as String
        val accessToken = os[1] as String

        // getOngoing takes the token first, the reverse of the order in os.
        this.call {
            create(
                RFOngoing::class.java
            ).getOngoing(accessToken, url)
        }

        this.launchShadow(RFOngoing::class.java, false) {
            getOngoing(accessToken, url)
        }

        return Unit
    }


}
