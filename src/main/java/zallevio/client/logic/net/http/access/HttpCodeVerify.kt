/*
 * Sends a BeanValidateNumberRequest to verifySmsCode on RFAccess. execute issues the request
 * inside call, then passes the same request object to launchShadow with the flag true.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanValidateNumberRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpCodeVerify (
    host: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(host, connection, process, message, progress, polling) {

    override suspend fun execute(vararg args: Any?) {
        // Throws if args is empty, or if its first element is null or of another type.
        val req = args[0] as BeanValidateNumberRequest
        call {
            create<RFAccess>().verifySmsCode(req)
        }
        launchShadow<RFAccess>(true) { verifySmsCode(req) }
    }
}
