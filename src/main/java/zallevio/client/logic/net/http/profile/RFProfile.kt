/*
 * Declares the Retrofit endpoints for a client's profile: companies and their contacts, cost
 * centers, dynamic fields, favorite addresses, promo codes, loyalty campaigns and active services.
 * Retrofit builds the implementation, puts each @Path value into the URL, appends the @Query
 * values and serializes each @Body with its configured converter. Every method is a suspend
 * function, so callers run it from a coroutine, and a non-2xx reply makes the call throw instead
 * of returning. Most calls are scoped by both a client id and a company id. getCompanies,
 * updateProfile, resetPassword and the loyalty calls take only the client id.
 */
package zallevio.client.logic.net.http.profile

import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCompanyResponse
import zallevio.client.logic.model.bean.profile.BeanProfileContactResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import zallevio.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import zallevio.client.logic.model.bean.profile.BeanProfileLoyaltyResponse
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveResponse
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RFProfile {
    /**
     * Paged search: with the defaults, getContacts("c1", "k2", "ann") requests
     * v1/profile/c1/companies/k2/contacts?query=ann&page=1&page_size=10. The query argument is a
     * non-null String, so the parameter is always sent.
     */
    @GET("v1/profile/{client_id}/companies/{company_id}/contacts")
    suspend fun getContacts(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Query("query") query:String,
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 10,
    ): BeanProfileContactResponse

    /**
     * Takes only the client id and returns the whole list at once, with no paging or filter
     * parameters.
     */
    @GET("v1/profile/{client_id}/companies")
    suspend fun getCompanies(
        @Path("client_id") clientId: String,
    ): List<BeanProfileCompanyResponse>

    /**
     * Filters cost centers by query but, unlike getContacts, sends no page or page_size, so one
     * call returns the whole list.
     */
    @GET("v1/profile/{client_id}/companies/{company_id}/centercost")
    suspend fun getCostCenters(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Query("query") query:String,
    ): List<BeanProfileCostCenterResponse>

    @GET("v1/profile/{client_id}/companies/{company_id}/dynamicfields")
    suspend fun getDynamicFields(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
    ): List<BeanProfileDynamicFieldResponse>

    @GET("v1/profile/{client_id}/companies/{company_id}/addresses/favorites")
    suspend fun getFavoriteAddresses(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
    ): List<BeanProfileAddressResponse>

    /**
     * PATCH with the request body only; with no declared return type, Retrofit discards any
     * response body and the call just completes on a successful status.
     */
    @PATCH("v1/profile/{client_id}")
    suspend fun updateProfile(
        @Path("client_id") clientId: String,
        @Body request: BeanProfileRequest,
    )

    /**
     * favoriteId is an Int written into the path as its decimal string, so 42 gives
     * .../addresses/favorites/42.
     */
    @DELETE("v1/profile/{client_id}/companies/{company_id}/addresses/favorites/{favorite_id}")
    suspend fun deleteFavoriteAddress(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Path("favorite_id") favoriteId: Int,
    )

    /**
     * Uses the v2 path prefix, while reading and deleting the same favorites go through v1, and
     * returns the created favorite.
     */
    @POST("v2/profile/{client_id}/companies/{company_id}/addresses/favorites")
    suspend fun addFavoriteAddress(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Body request: BeanProfileAddressRequest,
    ): BeanProfileFavoriteResponse

    @POST("v1/profile/{client_id}/companies/{company_id}/promotional_codes")
    suspend fun createPromoCode(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Body request: BeanPromoRequest
    )

    @POST("v1/profile/{client_id}/password/reset")
    suspend fun resetPassword(
        @Path("client_id") clientId: String,
        @Body request: BeanProfilePasswordRequest
    )

    @GET("v1/profile/{client_id}/loyality")
    suspend fun getLoyalty(
        @Path("client_id") clientId: String,
    ): BeanProfileLoyaltyResponse

    @GET("v1/profile/{client_id}/loyality/campaigns")
    suspend fun getCampaigns(
        @Path("client_id") clientId: String,
    ): BeanProfileCampaignResponse

    /**
     * campaignId goes into the path while the body carries the claim; like the other
     * Unit-returning calls, success yields nothing to inspect.
     */
    @POST("v1/profile/{client_id}/loyality/campaigns/{campaign_id}/claim")
    suspend fun claimCampaign(
        @Path("client_id") clientId: String,
        @Path("campaign_id") campaignId: String,
        @Body request: BeanProfileCampaignRequest
    )

    @GET("v1/profile/{client_id}/companies/{company_id}/promotional_codes/current")
    suspend fun getCurrentPromos(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
    ): List<BeanPromo>

    /**
     * Sent as a POST with a body under the v2 prefix, unlike the other company-scoped reads, which
     * are GETs with no body.
     */
    @POST("v2/profile/{client_id}/companies/{company_id}/services/active")
    suspend fun postActiveServices(
        @Path("client_id") clientId: String,
        @Path("company_id") companyId: String,
        @Body request: BeanProfileOngoingActiveRequest,
    ): BeanProfileOngoingActiveResponse
}
