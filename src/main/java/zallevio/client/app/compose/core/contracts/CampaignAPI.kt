/*
 * Declares a suspending campaign fetch that takes a token and a client id and returns a
 * BeanCampaignResponse, or throws ApiException or ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.campaign.BeanCampaignResponse
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface CampaignAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun fetchCampaign(
        token: String,
        clientId: String,
    ): BeanCampaignResponse
}
