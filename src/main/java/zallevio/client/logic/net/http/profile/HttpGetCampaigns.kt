/*
 * Fetches one client's campaigns through RFProfile: execute sends the request with call, then the
 * same request through launchShadow with false.
 */
package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetCampaigns(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    override suspend fun execute(vararg os: Any?) {
        // Throws if the first argument is missing or not a String, so neither request starts.
        val client = os[0] as String

        call { create(RFProfile::class.java).getCampaigns(client) }
        launchShadow(RFProfile::class.java, false) {
            getCampaigns(client)
        }
    }
}
