/*
 * Declares the Retrofit endpoints for geographic lookups: places around a coordinate, address
 * autocomplete near a coordinate, and resolving a provider's reference id.
 */
package nexus.client.logic.net.http.geo

import nexus.client.logic.model.bean.geo.BeanGeoPlacesResponse
import nexus.client.logic.model.bean.geo.BeanGeoReferenceResponse
import nexus.client.logic.model.bean.geo.BeanGeoResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RFGeo {

    /**
     * As a suspend function this returns the Response itself, so the caller checks isSuccessful
     * and body instead of enqueuing a Call.
     */
    @GET("v1/geo/places")
    suspend fun getAsyncGeoPlaces(@Query("latitude") latitude: Double,
                                  @Query("longitude") longitude: Double): Response<BeanGeoPlacesResponse>

    /**
     * The coordinates go as query parameters in Double.toString form, for example latitude=-12.05.
     */
    @GET("v1/geo/autocomplete")
    fun getGeoAutocomplete(@Query("query") query: String,
                           @Query("latitude") latitude: Double,
                           @Query("longitude") longitude: Double): Call<List<BeanGeoResponse>>

    @GET("v1/geo/coding/referenceid")
    fun getGeoReferenceId(@Query("provider") provider: String,
                          @Query("referenceId") referenceId: String): Call<BeanGeoReferenceResponse>
}
