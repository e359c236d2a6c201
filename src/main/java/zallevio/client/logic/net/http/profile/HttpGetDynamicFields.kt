/*
 * Requests dynamic fields for a client ID and company ID through RFProfile, passing both to call
 * and then launchShadow.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetDynamicFields(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?) {
        // Only the first two positional entries are read, so any extra args are ignored.
        val clientId = args[0] as String
        val companyId = args[1] as String
        call {
            create(RFProfile::class.java)
                .getDynamicFields(clientId, companyId)
        }
        launchShadow(RFProfile::class.java, false) {
            getDynamicFields(clientId, companyId)
        }
    }
}
