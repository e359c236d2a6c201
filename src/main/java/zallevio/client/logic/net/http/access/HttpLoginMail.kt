/*
 * Requests a mail code through RFAccess: execute reads the request bean, hands it to call, then to
 * launchShadow with isAccess set.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanCodeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginMail(url: String, httpConnector: IConnection, process: Any, message: String = "", progress: Boolean = false, polling: Boolean = false)
    : RetrofitSuspendCore(url, httpConnector, process, message, progress, polling) {
    override suspend fun execute(vararg params: Any?) {
        // Requires a BeanCodeRequest first; else ClassCastException, or
        // ArrayIndexOutOfBoundsException if no arguments.
        val mail = params[0] as BeanCodeRequest
        call { create(RFAccess::class.java).requestMailCode(mail) }
        launchShadow(RFAccess::class.java, isAccess = true) { requestMailCode(mail) }
    }
}
