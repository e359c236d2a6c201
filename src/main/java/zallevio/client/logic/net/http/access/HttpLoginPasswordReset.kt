package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanCodeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginPasswordReset(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process, progress = true) {
    override suspend fun execute(vararg params: Any?) {
        // params[0] must be a BeanCodeRequest, or the cast throws before any request is made.
        val request = params[0] as BeanCodeRequest
        call { create(RFAccess::class.java).requestPasswordReset(request) }
        launchShadow(RFAccess::class.java, isAccess = true) { requestPasswordReset(request) }
    }
}
