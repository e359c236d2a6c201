/*
 * Requests the campaign promotion for one client and company, handing the same two ids to both
 * call and launchShadow on RetrofitSuspendCore.
 */
package zallevio.client.logic.net.http.campaign

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetCampaignPromotion(
    url: String,
    connection: IConnection,
    process: Any,
    message: String,
    progress: Boolean,
    polling: Boolean,
    priority: Int
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {
    override suspend fun execute(vararg params: Any?): Any? {
        // Index 0 must be the client id and index 1 the company id; fewer arguments or a
        // non-String value makes the cast throw.
        val clientId = params[0] as String
        val companyId = params[1] as String
        call { create(RFCampaign::class.java).fetchCampaignPromotion(clientId, companyId) }
        launchShadow(RFCampaign::class.java, false) { fetchCampaignPromotion(clientId, companyId) }
        return Unit
    }
}
