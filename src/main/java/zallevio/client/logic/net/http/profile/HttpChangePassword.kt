/*
 * Changes an account's password through RFProfile.resetPassword, handing the same request to call
 * and then to launchShadow, and returns Unit.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpChangePassword(
    url: String, connection: IConnection, process: Any
) : RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg params: Any?): Any? {
        // Arguments are positional, account key then request bean; a missing or mistyped one
        // throws before any request.
        val accountKey = params[0] as String
        val password = params[1] as BeanProfilePasswordRequest
        call { create(RFProfile::class.java).resetPassword(accountKey, password) }
        launchShadow(RFProfile::class.java, false) { resetPassword(accountKey, password) }
        return Unit
    }
}
