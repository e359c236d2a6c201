package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetLoyalty (url: String, connection: IConnection, process: Any, message: String? = null, progress: Boolean = false, polling: Boolean = false):
        RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    public override suspend fun execute(vararg os: Any?) {
        // The only argument is the clientId; a missing, null or non-String os[0] throws before any
        // request is made.
        val clientId = os[0] as String

        call({
            create(RFProfile::class.java).getLoyalty(clientId)
        })

        launchShadow(RFProfile::class.java, false) {
            getLoyalty(clientId)
        }
    }
}
