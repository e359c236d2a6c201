/*
 * Logs in by email: execute reads the request from its first argument and passes the same
 * RFAccess.loginByEmail call first to call, then to launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanEmailRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

internal class HttpLoginEmail(
    url: String,
    connection: IConnection,
    process: Any,
    message: String,
    progress: Boolean,
    polling: Boolean
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // Only the first argument is read, and the cast throws if it is not a BeanEmailRequest.
        val request: BeanEmailRequest = os[0] as BeanEmailRequest
        call { create(RFAccess::class.java).loginByEmail(request) }
        launchShadow(RFAccess::class.java, true) { loginByEmail(request) }
    }
}
