/*
 * Declares suspending trip calls by token: a paged history by page and size, a status list, a
 * detail list, and a cancel that sends a BeanBookingCancelRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface TripsAPI {
    suspend fun getTrips(token: String, page: Int, size: Int): BeanHistoryResponse

    suspend fun getTripStatus(token: String): List<BeanOngoingResponse>

    @Throws(ApiException::class, ServerException::class)
    suspend fun cancelTrip(token: String, body: BeanBookingCancelRequest)

    suspend fun getTripDetail(token: String): List<BeanOngoingResponse>
}
