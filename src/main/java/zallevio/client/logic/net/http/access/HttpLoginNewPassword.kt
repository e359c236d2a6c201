/*
 * Sets a new password through RFAccess: execute reads the BeanNewPasswordRequest, hands it to
 * call, then to launchShadow with isAccess set.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanNewPasswordRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginNewPassword(url: String, httpConnector: IConnection, process: Any, message: String = "", progress: Boolean = false, polling: Boolean = false)
    : RetrofitSuspendCore(url, httpConnector, process, message, progress, polling) {
    override suspend fun execute(vararg params: Any?) {
        val newPassword = params[0] as BeanNewPasswordRequest
        call { create(RFAccess::class.java).setNewPassword(newPassword) }
        // launchShadow is reached only after call returns, and it gets the same newPassword
        // reference that call used.
        launchShadow(RFAccess::class.java, isAccess = true) { setNewPassword(newPassword) }
    }
}
