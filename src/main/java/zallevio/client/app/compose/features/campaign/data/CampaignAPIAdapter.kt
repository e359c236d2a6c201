/*
 * Implements CampaignAPI by sending a get_campaigns request through HttpGetCampaignPromotion to
 * the client URL held in ClientPreferences. It awaits the result with the adult and kid counts and
 * maps each of the three outcomes: success returns the decoded BeanCampaignResponse, a client
 * error throws ApiException with the response body, and a server or network failure throws
 * ServerException with its message.
 */
package zallevio.client.app.compose.features.campaign.data

import zallevio.client.app.compose.core.contracts.CampaignAPI
import zallevio.client.logic.model.bean.campaign.BeanCampaignResponse
import zallevio.client.logic.net.http.campaign.HttpGetCampaignPromotion
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

class CampaignAPIAdapter : CampaignAPI {
    override suspend fun fetchCampaign(
        adultCount: String,
        kidCount: String
    ): BeanCampaignResponse {
        // A new request object is built on every call, so successive fetches share no request
        // state.
        val core: RetrofitSuspendCore =
            HttpGetCampaignPromotion(ClientPreferences.clientUrl, DummyConn, "get_campaigns", "", true, false, 0)
        // A success whose data is null throws NullPointerException from the !! assertion rather
        // than either API exception.
        return when (val result = core.awaitResult<BeanCampaignResponse>(adultCount, kidCount)) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
