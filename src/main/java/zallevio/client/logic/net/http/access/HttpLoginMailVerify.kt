package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanValidateMailRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginMailVerify(method: String, httpConnector: IConnection, context: Any, path: String = "", isFileRequired: Boolean = false, isHeaderRequired: Boolean = false)
    : RetrofitSuspendCore(method, httpConnector, context, path, isFileRequired, isHeaderRequired) {
    override suspend fun execute(vararg params: Any?) {
        // Only params[0] is read; it must be a BeanValidateMailRequest, or the cast throws before
        // any request is made.
        val validateData = params[0] as BeanValidateMailRequest
        call { create(RFAccess::class.java).verifyMail(validateData) }
        // Reached only if call returns without throwing; sends verifyMail again with the same
        // bean.
        launchShadow(RFAccess::class.java, isAccess = true) { verifyMail(validateData) }
    }
}
