package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

internal interface TripsAPI {
    suspend fun getTrips(token: String, page: Int, size: Int): Any

    suspend fun getTripStatus(token: String): Any

    /**
     * cancelTrip is the only call here that declares exceptions for Java callers.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun cancelTrip(token: String, body: BeanBookingCancelRequest): Any

    suspend fun getTripDetail(token: String): Any
}
