/*
 * Declares the Retrofit endpoints for geo lookups. Each is a suspend function that Retrofit turns
 * into an HTTP request on a path relative to the base URL. Three are GET calls whose arguments
 * become query parameters. Only geocode is a POST, and it sends its request object as the body.
 */
package zallevio.client.logic.net.http.geo

import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.geo.BeanGeoReferenceResponse
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.geo.BeanGeocodeRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit turns query values into strings. The response types are parsed by whatever converter is
 * set on the Retrofit instance that create uses.
 */
interface RFGeo {
    /**
     * Fetch places near the given coordinates.
     */
    @GET("v1/geo/places")
    suspend fun fetchPlaces(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): BeanGeoPlacesResponse

    /**
     * Query autocomplete.
     */
    @GET("v1/geo/autocomplete")
    suspend fun autocomplete(
        @Query("query") query: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): List<BeanGeoResponse>

    /**
     * Fetch place details by reference id.
     */
    @GET("v1/geo/coding/referenceid")
    suspend fun geocodeByReferenceId(
        @Query("provider") provider: String,
        @Query("referenceId") referenceId: String,
    ): BeanGeoReferenceResponse

    /**
     * Fetch coordinate details.
     */
    @POST("v1/geo/coding/coordinate")
    suspend fun geocode(@Body request: BeanGeocodeRequest): BeanGeoResponse
}
