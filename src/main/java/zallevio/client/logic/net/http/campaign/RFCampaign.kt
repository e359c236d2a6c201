/*
 * Declares the Retrofit endpoint that fetches campaign promotions; Retrofit fills both ids into
 * the path, so ids "7" and "9" give v1/campaign_promotion/client/7/company/9.
 */
package zallevio.client.logic.net.http.campaign

import zallevio.client.logic.model.bean.campaign.BeanCampaignResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface RFCampaign {
    @GET("v1/campaign_promotion/client/{client_id}/company/{company_id}")
    suspend fun fetchCampaignPromotion(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
    ): BeanCampaignResponse
}
