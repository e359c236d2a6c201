/*
 * Declares suspending booking and ongoing calls: update the ongoing-active state by token and id,
 * create a booking from a request alone, and list the BeanProfileCostCenterResponse entries for a
 * booking id.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.booking.BeanBookingResponse
import zallevio.client.logic.model.bean.booking.BeanBookingRequest
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** Detalle + primitivos booking/ongoing. */
interface DetailAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun updateOngoingActive(
        token: String,
        id: String,
        request: BeanProfileOngoingActiveRequest,
    ): BeanProfileOngoingActiveResponse

    suspend fun createBooking(request: BeanBookingRequest): BeanBookingResponse

    @Throws(ApiException::class, ServerException::class)
    suspend fun getBookingDetail(
        token: String,
        id: String,
        bookingId: String,
    ): List<BeanProfileCostCenterResponse>
}
