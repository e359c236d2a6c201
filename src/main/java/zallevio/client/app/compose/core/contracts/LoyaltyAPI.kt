/*
 * Declares suspending loyalty calls by token: read the balance, read the campaign history, and
 * join a campaign by code with a BeanProfileCampaignRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** campañas / fidelidad. */
interface LoyaltyAPI {
    suspend fun getLoyaltyBalance(token: String): BeanProfileLoyaltyResponse

    @Throws(ApiException::class, ServerException::class)
    suspend fun joinCampaign(
        token: String,
        campaignCode: String,
        request: BeanProfileCampaignRequest,
    ): Any

    suspend fun getLoyaltyHistory(token: String): BeanProfileCampaignResponse
}
