/*
 * Declares the Retrofit calls for a service in progress. They list a client's ongoing and unrated
 * services, fetch one by id, and act on it: call, payment methods, sharing, messages,
 * destinations, drop-off, retry and cancel. Every method but asyncOngoingServiceId returns a Call
 * that the caller must execute or enqueue. Endpoints typed Call<Void> give no body to read, so
 * their outcome shows only in the HTTP status.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelReasonResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.ongoing.BeanOngoingSharedResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve under the base URL's path.
 */
interface RFOngoing {

    /**
     * client_id is sent as a query parameter, so clientId "abc" requests v1/ongoing?client_id=abc.
     */
    @GET("v1/ongoing")
    fun ongoing(@Query("client_id") clientId: String): Call<List<BeanOngoingResponse>>

    @GET("v1/ongoing/uncalificated")
    fun uncalificated(@Query("client_id") clientId: String): Call<List<BeanOngoingResponse>>

    /**
     * Same endpoint as asyncOngoingServiceId; this form returns a Call for callback or blocking
     * use, the other a Response for coroutines.
     */
    @GET("v2/ongoing/{service_id}")
    fun ongoingServiceId(@Path("service_id") serviceId: String,
                         @Query("client_id") clientId: String): Call<BeanOngoingResponse>

    /**
     * Because this is a suspend function returning Response, an HTTP error status comes back as a
     * Response to inspect rather than as an exception.
     */
    @GET("v2/ongoing/{service_id}")
    suspend fun asyncOngoingServiceId(@Path("service_id") serviceId: String,
                                      @Query("client_id") clientId: String): Response<BeanOngoingResponse>

    @POST("v1/ongoing/{service_id}/call")
    fun ongoingCall(@Path("service_id") serviceId: String): Call<Void>

    /**
     * Lists the payment types a service can switch to, using the same BeanPaymentType as the
     * profile payment listing.
     */
    @GET("v1/ongoing/{service_id}/method/payment/availables")
    fun ongoingMethodPaymentsAvailable(@Path("service_id") serviceId: String): Call<List<BeanPaymentType>>

    @GET("v1/ongoing/{service_id}/shared")
    fun ongoingShared(@Path("service_id") serviceId: String): Call<BeanOngoingSharedResponse>

    @GET("v1/ongoing/{services_id}/messages")
    fun ongoingGetMessages(@Path("services_id") serviceId: String): Call<List<BeanOngoingMessageResponse>>

    @GET("v1/ongoing/{service_id}/cancel/reasons")
    fun ongoingCancelReasons(@Path("service_id") serviceId: String): Call<List<BeanOngoingCancelReasonResponse>>

    /**
     * Both ids are path segments: service s1 and destination d2 give
     * v1/ongoing/s1/destinations/d2/drop_off.
     */
    @PATCH("v1/ongoing/{service_id}/destinations/{destination_id}/drop_off")
    fun ongoingDestinationDropOff(@Path("service_id") serviceId: String,
                                  @Path("destination_id") destinationId: String,
                                  @Body request: BeanOngoingDropOffRequest): Call<Void>

    /**
     * Unlike the other endpoints, clientId travels as a client_id request header rather than a
     * query parameter.
     */
    @PATCH("v1/ongoing/{service_id}/method/payment")
    fun ongoingPayment(@Path("service_id") serviceId: String,
                       @Header("client_id") clientId: String,
                       @Body request: BeanOngoingPaymentRequest): Call<Void>

    /**
     * Adding a destination posts the same BeanOngoingDropOffRequest type used for drop-off.
     */
    @POST("v1/ongoing/{service_id}/destinations")
    fun ongoingDestination(@Path("service_id") serviceId: String,
                           @Body request: BeanOngoingDropOffRequest): Call<Void>

    /**
     * Posts with no body; the service id is in the path and the client id is in the query.
     */
    @POST("v1/ongoing/{service_id}/tryagain")
    fun ongoingServiceTryAgain(@Path("service_id") serviceId: String,
                               @Query("client_id") clientId: String): Call<Void>

    @POST("v1/ongoing/{services_id}/messages")
    fun ongoingPostMessage(@Path("services_id") serviceId: String,
                           @Body request: BeanOngoingMessageRequest): Call<Void>

    @POST("v1/ongoing/{service_id}/cancel")
    fun ongoingCancel(@Path("service_id") serviceId: String,
                      @Body request: BeanOngoingCancelRequest): Call<Void>
}
