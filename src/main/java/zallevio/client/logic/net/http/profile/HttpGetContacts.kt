/*
 * Requests contacts for a client ID, company ID and query string through RFProfile, handing the
 * same three values first to call and then to launchShadow.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetContacts(
    url: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = false,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg args: Any?) {
        // Arguments are positional: fewer than three, or a non-String entry, throws at these casts
        // before any request is made.
        val clientId = args[0] as String
        val companyId = args[1] as String
        val query = args[2] as String
        call {
            create(RFProfile::class.java)
                .getContacts(clientId, companyId, query)
        }
        launchShadow(RFProfile::class.java, false) {
            getContacts(clientId, companyId, query)
        }
    }
}
