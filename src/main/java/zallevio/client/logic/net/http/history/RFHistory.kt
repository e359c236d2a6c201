/*
 * Declares the history and rating endpoints as suspend Retrofit methods, with each path relative
 * to the base url of the Retrofit instance that creates it; the Http classes in this package use
 * fetchRateOptions and submitRate.
 */
package zallevio.client.logic.net.http.history

import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for History & Rating endpoints.
 */
interface RFHistory {

    /**
     * Paged: client_id, page and page_size are added as query parameters, giving
     * v1/history/booking?client_id=...&page=...&page_size=....
     */
    @GET("v1/history/booking")
    suspend fun fetchBookingHistory(
        @Query("client_id") clientId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): BeanHistoryResponse

    @GET("v1/history/completed")
    suspend fun fetchCompletedHistory(
        @Query("client_id") clientId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): BeanHistoryResponse

    @GET("v1/history/assigned")
    suspend fun fetchAssignedServices(
        @Query("client_id") clientId: String
    ): List<BeanOngoingResponse>

    /**
     * The service id replaces {service_id} in the path, so id 42 gives
     * v1/history/services/42/rate/options.
     */
    @GET("v1/history/services/{service_id}/rate/options")
    suspend fun fetchRateOptions(
        @Path("service_id") serviceId: String
    ): List<BeanHistoryRateOptionResponse>

    /**
     * Retrofit's configured converter serializes the request as the body, and with no return type
     * the response body is discarded.
     */
    @POST("v1/history/services/{service_id}/rate")
    suspend fun submitRate(
        @Path("service_id") serviceId: String,
        @Body request: BeanHistoryRateRequest
    )
}
