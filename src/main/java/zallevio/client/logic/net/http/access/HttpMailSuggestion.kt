/*
 * Sends a mail-prefix request to the access service's mail-suggestion endpoint, then hands the
 * same request to launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanEmailRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpMailSuggestion(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    override suspend fun execute(vararg argList: Any?) {
        // Only the first argument is read; an empty list, null or another type fails here before
        // any request.
        val mailPrefix: BeanEmailRequest = argList[0] as BeanEmailRequest
        call {
            create(RFAccess::class.java).fetchMailSuggestions(bean = mailPrefix)
        }
        // The same request also goes to launchShadow, with isAccess set.
        launchShadow(RFAccess::class.java, true) {
            fetchMailSuggestions(bean = mailPrefix)
        }
    }
}
