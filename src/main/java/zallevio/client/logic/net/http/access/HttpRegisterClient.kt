/*
 * Registers a user account through the access service, with progress enabled unlike the two
 * sibling requests, then repeats it through launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpRegisterClient(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process, progress = true) {
    override suspend fun execute(vararg argList: Any?) {
        // The cast of the first argument fails on null, a missing argument or another type, so
        // nothing is sent.
        val user: BeanRegisterRequest = argList[0] as BeanRegisterRequest
        call {
            create(RFAccess::class.java).register(bean = user)
        }
        // The same account goes to launchShadow after the call, with isAccess set.
        launchShadow(RFAccess::class.java, true) {
            register(bean = user)
        }
    }

}
