/*
 * Validates a Google login the same way, sending the request read from the first argument to
 * RFAccess.validateGoogle through call and then launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanValidateSocialRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

internal class HttpLoginGoogle(
    url: String,
    connection: IConnection,
    process: Any,
    message: String,
    progress: Boolean,
    polling: Boolean
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        val request: BeanValidateSocialRequest = os[0] as BeanValidateSocialRequest
        call { create(RFAccess::class.java).validateGoogle(request) }
        // No create call appears here; validateGoogle runs inside a block handed to launchShadow
        // along with the RFAccess class and true.
        launchShadow(RFAccess::class.java, true) { validateGoogle(request) }
    }
}
