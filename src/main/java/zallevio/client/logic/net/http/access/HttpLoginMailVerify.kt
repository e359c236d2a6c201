/*
 * Verifies a mail through RFAccess: execute reads the BeanValidateMailRequest, hands it to call,
 * then to launchShadow with isAccess set.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanValidateMailRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLoginMailVerify(url: String, httpConnector: IConnection, process: Any, message: String = "", progress: Boolean = false, polling: Boolean = false)
    : RetrofitSuspendCore(url, httpConnector, process, message, progress, polling) {
    override suspend fun execute(vararg params: Any?) {
        // No arguments throws ArrayIndexOutOfBoundsException; any other first argument type throws
        // ClassCastException before either request starts.
        val validateData = params[0] as BeanValidateMailRequest
        call { create(RFAccess::class.java).verifyMail(validateData) }
        launchShadow(RFAccess::class.java, isAccess = true) { verifyMail(validateData) }
    }
}
