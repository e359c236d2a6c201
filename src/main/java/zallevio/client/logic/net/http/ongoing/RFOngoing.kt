/*
 * Declares the Retrofit suspend endpoints for ongoing services: reads of lists, details, route
 * polyline, offers, messages, payment types and cancel reasons, and writes that change drop-offs,
 * destinations, payment, offers, retries, messages and cancellation. Retrofit builds the
 * implementation and resolves each relative path against the base URL. The service id fills the
 * path, and the client id usually travels as a query parameter. Methods with no return type
 * complete on success, and Retrofit throws on an unsuccessful response.
 */
package zallevio.client.logic.net.http.ongoing

import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasonMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasonResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferAcceptRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferAcceptResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferIncrementRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingSharedResponse
import zallevio.client.logic.model.bean.ongoing.BeanPolylineResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RFOngoing {
    @GET("v1/ongoing")
    suspend fun getOngoingList(@Query("client_id") clientId: String): List<BeanOngoingResponse>

    @GET("v1/ongoing/uncalificated")
    suspend fun getUncalificated(@Query("client_id") clientId: String): List<BeanOngoingResponse>

    /**
     * Uses the v2 path, unlike the list calls; for example, getOngoing("42", "c7") requests
     * v2/ongoing/42?client_id=c7, and Retrofit URL-encodes both values.
     */
    @GET("v2/ongoing/{service_id}")
    suspend fun getOngoing(@Path("service_id") serviceId: String,
                           @Query("client_id") clientId: String): BeanOngoingResponse

    @GET("v1/ongoing/{service_id}/polyline")
    suspend fun getPolyline(@Path("service_id") serviceId: String,
                            @Query("client_id") clientId: String): BeanPolylineResponse

    @GET("v1/ongoing/{service_id}/method/payment/availables")
    suspend fun getAvailablePaymentTypes(@Path("service_id") serviceId: String): List<BeanPaymentType>

    @GET("v1/ongoing/{service_id}/offer")
    suspend fun getOngoingOffers(@Path("service_id") serviceId: String, @Query("client_id") clientId: String): List<BeanOngoingOfferResponse>

    @GET("v1/ongoing/{service_id}/shared")
    suspend fun getShared(@Path("service_id") serviceId: String): BeanOngoingSharedResponse

    @GET("v1/ongoing/{services_id}/messages")
    suspend fun getMessages(@Path("services_id") serviceId: String): List<BeanOngoingMessageResponse>

    @GET("v1/ongoing/{service_id}/cancel/reasons")
    suspend fun getCancelReasons(@Path("service_id") serviceId: String): List<BeanOngoingCancelReasonResponse>

    /**
     * Same path as getCancelReasons but under v2, and the response is a single message bean rather
     * than a list.
     */
    @GET("v2/ongoing/{service_id}/cancel/reasons")
    suspend fun getCancelReasonMessage(@Path("service_id") serviceId: String): BeanOngoingCancelReasonMessageResponse

    /**
     * Shares its body type with addDestination; this PATCH addresses one destination by
     * destination_id, while addDestination POSTs to the destinations collection path.
     */
    @PATCH("v1/ongoing/{service_id}/destinations/{destination_id}/drop_off")
    suspend fun updateDropOff(@Path("service_id") serviceId: String, @Path("destination_id") destinationId: String, @Body request: BeanOngoingDropOffRequest)

    /**
     * Unlike the other calls, client_id is sent as an HTTP header, not as a query parameter.
     */
    @PATCH("v1/ongoing/{service_id}/method/payment")
    suspend fun updatePaymentMethod(@Path("service_id") serviceId: String, @Header("client_id") clientId: String, @Body request: BeanOngoingPaymentRequest)

    @POST("v1/ongoing/{service_id}/destinations")
    suspend fun addDestination(@Path("service_id") serviceId: String, @Body request: BeanOngoingDropOffRequest)

    @POST("v1/ongoing/{service_id}/offer/increment")
    suspend fun incrementOffer(@Path("service_id") serviceId: String, @Query("client_id") clientId: String, @Body request: BeanOngoingOfferIncrementRequest)

    /**
     * Sends no body; only the path and the query identify the retry.
     */
    @POST("v1/ongoing/{service_id}/tryagain")
    suspend fun tryAgain(@Path("service_id") serviceId: String, @Query("client_id") clientId: String)

    @POST("v1/ongoing/{services_id}/messages")
    suspend fun sendMessage(@Path("services_id") serviceId: String, @Body request: BeanOngoingMessageRequest)

    /**
     * The only write endpoint here that returns a parsed response.
     */
    @POST("v1/ongoing/{service_id}/offer/accept")
    suspend fun acceptOffer(@Path("service_id") serviceId: String, @Query("client_id") clientId: String, @Body request: BeanOngoingOfferAcceptRequest): BeanOngoingOfferAcceptResponse

    @POST("v1/ongoing/{service_id}/cancel")
    suspend fun cancelOngoing(@Path("service_id") serviceId: String, @Body request: BeanOngoingCancelRequest)
}
