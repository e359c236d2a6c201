/*
 * Declares the booking POST and the cancel POST. The cancel route puts serviceId into
 * {service_id}, sends the cancel bean as body and reads no response bean.
 */
package nexus.client.logic.net.http.booking

import nexus.client.logic.model.bean.booking.BeanBookingCancelRequest
import nexus.client.logic.model.bean.booking.BeanBookingRequest
import nexus.client.logic.model.bean.booking.BeanBookingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RFBooking{
    @POST("v1/booking")
    fun booking(@Body bookingRequest:BeanBookingRequest):Call<BeanBookingResponse>

    @POST("v1/booking/{service_id}/cancel")
    fun bookingCancel(@Path("service_id")serviceId:String,@Body bookingCancel:BeanBookingCancelRequest):Call<Unit>
}
