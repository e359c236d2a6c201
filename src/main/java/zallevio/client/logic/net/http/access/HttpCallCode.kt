/*
 * Sends a BeanNumberCodeRequest to requestCallCode on RFAccess. execute issues the request inside
 * call, then hands the same request object to launchShadow with the flag true.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanNumberCodeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpCallCode (
    host: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(host, connection, process, message, progress, polling) {

    override suspend fun execute(vararg args: Any?) {
        // Throws if args is empty, or if its first element is null or is not a
        // BeanNumberCodeRequest.
        val req = args[0] as BeanNumberCodeRequest
        call {
            create<RFAccess>().requestCallCode(req)
        }
        launchShadow<RFAccess>(true) { requestCallCode(req) }
    }
}
