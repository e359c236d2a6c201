package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginRegister(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process, progress = true) {
    override suspend fun execute(vararg params: Any?) {
        // params[0] must be a BeanRegisterRequest, or the cast throws before any request is made.
        val request = params[0] as BeanRegisterRequest
        call { create(RFAccess::class.java).registerLogin(request) }
        launchShadow(RFAccess::class.java, isAccess = true) { registerLogin(request) }
    }
}
