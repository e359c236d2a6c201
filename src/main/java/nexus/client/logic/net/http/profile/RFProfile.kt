/*
 * Declares the Retrofit endpoints for a client's profile. Most are scoped to one company under
 * v1/profile/{client_id}/companies/{company_id}. They cover contacts, cost centers, dynamic
 * fields, favorite addresses, promotional codes, active services, the profile itself and password
 * reset. Each Http* class in this package unpacks its positional params and calls exactly one
 * method here. Calls typed Call<Void> return no body, so success is read from the HTTP status
 * alone.
 */
package nexus.client.logic.net.http.profile

import nexus.client.logic.model.bean.profile.BeanProfileAddressRequest
import nexus.client.logic.model.bean.profile.BeanProfileAddressResponse
import nexus.client.logic.model.bean.profile.BeanProfileCompanyResponse
import nexus.client.logic.model.bean.profile.BeanProfileContactResponse
import nexus.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import nexus.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import nexus.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import nexus.client.logic.model.bean.profile.BeanProfileOngoingActiveResponse
import nexus.client.logic.model.bean.profile.BeanProfilePasswordRequest
import nexus.client.logic.model.bean.profile.BeanProfileRequest
import nexus.client.logic.model.bean.promo.BeanPromo
import nexus.client.logic.model.bean.promo.BeanPromoRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve under the base URL's path.
 */
interface RFProfile {

    /**
     * Unlike getCostCenters, this returns one BeanProfileContactResponse rather than a list; the
     * text search goes in the query parameter.
     */
    @GET("v1/profile/{client_id}/companies/{company_id}/contacts")
    fun getContacts(@Path("client_id") clientId: String,
                    @Path("company_id") companyId: String,
                    @Query("query") query: String): Call<BeanProfileContactResponse>

    /**
     * The only listing scoped to the client alone, with no company segment in the path.
     */
    @GET("v1/profile/{client_id}/companies")
    fun getCompanies(@Path("client_id") clientId: String): Call<List<BeanProfileCompanyResponse>>

    /**
     * The path segment is centercost, so client c1, company k2 and query "ven" give
     * v1/profile/c1/companies/k2/centercost?query=ven.
     */
    @GET("v1/profile/{client_id}/companies/{company_id}/centercost")
    fun getCostCenters(@Path("client_id") clientId: String,
                       @Path("company_id") companyId: String,
                       @Query("query") query: String): Call<List<BeanProfileCostCenterResponse>>

    @GET("v1/profile/{client_id}/companies/{company_id}/dynamicfields")
    fun getDynamicFields(@Path("client_id") clientId: String,
                         @Path("company_id") companyId: String): Call<List<BeanProfileDynamicFieldResponse>>

    @GET("v1/profile/{client_id}/companies/{company_id}/addresses/favorites")
    fun getFavoriteAddresses(@Path("client_id") clientId: String,
                             @Path("company_id") companyId: String): Call<List<BeanProfileAddressResponse>>

    /**
     * PATCH to the client root; it updates the profile fields carried in the body and returns no
     * body.
     */
    @PATCH("v1/profile/{client_id}")
    fun updateProfile(@Path("client_id") clientId: String,
                      @Body request: BeanProfileRequest): Call<Void>

    /**
     * favoriteId is an Int path segment, written as its decimal text, for example favorites/42.
     */
    @DELETE("v1/profile/{client_id}/companies/{company_id}/addresses/favorites/{favorite_id}")
    fun deleteFavoriteAddress(@Path("client_id") clientId: String,
                              @Path("company_id") companyId: String,
                              @Path("favorite_id") favoriteId: Int): Call<Void>

    /**
     * Uses v2 while listing and deleting favorites use v1, and unlike most writes here it returns
     * a body, a BeanProfileFavoriteResponse.
     */
    @POST("v2/profile/{client_id}/companies/{company_id}/addresses/favorites")
    fun addFavoriteAddress(@Path("client_id") clientId: String,
                           @Path("company_id") companyId: String,
                           @Body request: BeanProfileAddressRequest): Call<BeanProfileFavoriteResponse>

    /**
     * Posts to promotional_codes, while getCurrentPromos reads from the current subpath below it.
     */
    @POST("v1/profile/{client_id}/companies/{company_id}/promotional_codes")
    fun createPromoCode(@Path("client_id") clientId: String,
                        @Path("company_id") companyId: String,
                        @Body request: BeanPromoRequest): Call<Void>

    /**
     * Scoped to the client only; the body type is BeanProfilePasswordRequest and no response body
     * is expected.
     */
    @POST("v1/profile/{client_id}/password/reset")
    fun resetPassword(@Path("client_id") clientId: String,
                      @Body request: BeanProfilePasswordRequest): Call<Void>

    @GET("v1/profile/{client_id}/companies/{company_id}/promotional_codes/current")
    fun getCurrentPromos(@Path("client_id") clientId: String,
                         @Path("company_id") companyId: String): Call<List<BeanPromo>>

    /**
     * A POST that returns data: the body gives the selection, and the answer is a
     * BeanProfileOngoingActiveResponse on the v2 path.
     */
    @POST("v2/profile/{client_id}/companies/{company_id}/services/active")
    fun postActiveServices(@Path("client_id") clientId: String,
                           @Path("company_id") companyId: String,
                           @Body request: BeanProfileOngoingActiveRequest): Call<BeanProfileOngoingActiveResponse>
}
