package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingServiceTryAgain(url: String, connection: IConnection, process: Any = "", message: String? = null, progress: Boolean = false, polling: Boolean = false) :
    RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?): Any? {

        // Same layout as the service id request: URL at index 0, access token at index 1, both
        // Strings.
        val url = os[0] as String
        val accessToken = os[1] as String

        // tryAgain takes the token before the URL.
        this.call { create(RFOngoing::class.java).tryAgain(accessToken, url) }

        this.launchShadow(RFOngoing::class.java, false) {
            tryAgain(accessToken, url)
        }

        return Unit
    }
}
