/*
 * Declares the Retrofit endpoints for a client's service history: paged completed and booking
 * lists, the assigned list, and reading and posting ratings for one service.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import nexus.client.logic.model.bean.history.BeanHistoryRateRequest
import nexus.client.logic.model.bean.history.BeanHistoryResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RFHistory {

    /**
     * page and page_size go as query parameters; the two paged endpoints share BeanHistoryResponse
     * as their result.
     */
    @GET("v1/history/completed")
    fun historyCompleted(@Query("client_id")clientID: String,
                         @Query("page")page:Int,
                         @Query("page_size")size:Int): Call<BeanHistoryResponse>

    @GET("v1/history/booking")
    fun historyBooking(@Query("client_id")clientID: String,
                       @Query("page")page:Int,
                       @Query("page_size")size:Int): Call<BeanHistoryResponse>

    /**
     * Not paged: returns the full list as ongoing-service beans rather than a history response.
     */
    @GET("v1/history/assigned")
    fun historyAssigned(@Query("client_id")clientID: String): Call<List<BeanOngoingResponse>>

    @GET("v1/history/services/{service_id}/rate/options")
    fun historyRateOptions(@Path("service_id")serviceId:String):Call<List<BeanHistoryRateOptionResponse>>

    /**
     * service_id fills the path and the rating bean is the request body; the response type is
     * Unit.
     */
    @POST("v1/history/services/{service_id}/rate")
    fun historyRate(@Path("service_id")serviceId:String,
                    @Body rate: BeanHistoryRateRequest):Call<Unit>

}
