/*
 * Declares the two Retrofit POST endpoints used by HttpBooking and HttpBookingCancel, each as a
 * suspend function.
 */
package zallevio.client.logic.net.http.booking

import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.model.bean.booking.BeanBookingRequest
import zallevio.client.logic.model.bean.booking.BeanBookingResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RFBooking {
    /**
     * The nullable return type lets a response with no body yield null instead of failing.
     */
    @POST("v1/booking")
    suspend fun createBooking(@Body request: BeanBookingRequest): BeanBookingResponse?

    @POST("v1/booking/{service_id}/cancel") suspend fun cancelBooking(
        @Path("service_id") serviceId: String,
        @Body request: BeanBookingCancelRequest
    )
}
