package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Unlike the other profile posts, connection is non-null, and the base's progress and
 * polling (a failure gets no answer) flags are adjustable. The defaults keep progress on, polling off.
 */
class HttpPostCampaign(
    url: String,
    connection: IConnection,
    process: Any = "",
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false,
) : RetrofitSuspendCore(
    url,
    connection,
    process, message,
    progress, polling
) {
    override suspend fun execute(vararg params: Any?) {
        // Same layout: client id, campaign id, then the campaign request. Bad entries throw before any call.
        val clientId: String = params[0] as String
        val campaignId: String = params[1] as String
        val profileRequest: BeanProfileCampaignRequest = params[2] as BeanProfileCampaignRequest

        call { create(RFProfile::class.java).claimCampaign(clientId, campaignId, profileRequest) }

        // Same request again through the shadow launcher
        launchShadow(RFProfile::class.java, false) {
            claimCampaign(clientId, campaignId, profileRequest)
        }
    }
}
