/*
 * Requests cost centers for a client ID, company ID and query through RFProfile, with the same
 * arguments given to call and launchShadow.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetCostCenters(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?) {
        // Order matters: index 0 is client, 1 company, 2 query, each cast to String.
        val clientId = args[0] as String
        val companyId = args[1] as String
        val query = args[2] as String
        call {
            create(RFProfile::class.java)
                .getCostCenters(clientId, companyId, query)
        }
        launchShadow(RFProfile::class.java, false) {
            getCostCenters(clientId, companyId, query)
        }
    }
}
