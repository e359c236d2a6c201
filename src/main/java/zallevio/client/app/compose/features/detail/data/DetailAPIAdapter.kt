/*
 * Turns three detail-screen calls into typed results or exceptions. Each method builds an Http
 * request object with ClientPreferences.clientUrl, DummyConn and an endpoint tag, then awaits
 * executeSuspend. It maps the returned resultID into an HttpResult and unwraps that into the
 * response bean or throws. Client errors become an ApiException carrying a BeanConnection, and
 * every other failure becomes a ServerException with a fixed message, so callers handle one
 * success type and two exception types.
 */
package zallevio.client.app.compose.features.detail.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.logic.model.bean.booking.BeanBookingRequest
import zallevio.client.logic.model.bean.booking.BeanBookingResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest
import zallevio.client.logic.model.bean.profile.BeanProfileOngoingActiveResponse
import zallevio.client.logic.net.http.booking.HttpBooking
import zallevio.client.logic.net.http.profile.HttpGetCostCenters
import zallevio.client.logic.net.http.profile.HttpOngoingActive
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Holds no state: every call builds a fresh Http object, so calls share only the
 * ClientPreferences.clientUrl value read each time.
 */
class DetailAPIAdapter : DetailAPI {

    override suspend fun updateOngoingActive(
        userId: String,
        companyId: String,
        request: BeanProfileOngoingActiveRequest
    ): BeanProfileOngoingActiveResponse {
        val http = HttpOngoingActive(ClientPreferences.clientUrl, DummyConn, "get_actives", null, true)

        // The arguments reach executeSuspend positionally as userId, companyId, request.
        val connectionObject = http.executeSuspend(*arrayOf(userId, companyId, request))

        val result: HttpResult<BeanProfileOngoingActiveResponse> = when (connectionObject.resultID) {
            // The `as` cast throws ClassCastException if a SERVER_OK result carries any other
            // object, and that exception escapes without becoming an HttpResult.
            ConnectionStatus.SERVER_OK -> HttpResult.Success(
                connectionObject.objectResponse as BeanProfileOngoingActiveResponse
            )
            ConnectionStatus.USER_ERROR -> {
                // Any objectResponse that is not a BeanConnection, null included, is replaced by a
                // new BeanConnection whose detail is the connection message, so ClientError always
                // carries a body.
                val body = connectionObject.objectResponse as? BeanConnection
                    ?: BeanConnection().apply { detail = connectionObject.message }
                HttpResult.ClientError(body)
            }
            // Only SERVER_ERROR, BAD_GATEWAY and TIMEOUT get the try-again message; any status not
            // matched above falls to the unexpected-error text.
            ConnectionStatus.SERVER_ERROR,
            ConnectionStatus.BAD_GATEWAY,
            ConnectionStatus.TIMEOUT -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente."
            )
            else -> HttpResult.ServerOrNetworkError(
                "Error inesperado. Inténtalo nuevamente."
            )
        }

        // Success yields data, where `!!` turns a null payload into a NullPointerException; both
        // failure cases throw, so this method never returns an error value.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Uses the same status mapping and unwrapping as updateOngoingActive, sending only the booking
     * request under the post_booking tag.
     */
    override suspend fun createBooking(request: BeanBookingRequest): BeanBookingResponse {
        val http = HttpBooking(ClientPreferences.clientUrl, DummyConn, "post_booking", null, true)

        val connectionObject = http.executeSuspend(*arrayOf(request))

        val result: HttpResult<BeanBookingResponse> = when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> HttpResult.Success(
                connectionObject.objectResponse as BeanBookingResponse
            )
            ConnectionStatus.USER_ERROR -> {
                val body = connectionObject.objectResponse as? BeanConnection
                    ?: BeanConnection().apply { detail = connectionObject.message }
                HttpResult.ClientError(body)
            }
            ConnectionStatus.SERVER_ERROR,
            ConnectionStatus.BAD_GATEWAY,
            ConnectionStatus.TIMEOUT -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente."
            )
            else -> HttpResult.ServerOrNetworkError(
                "Error inesperado. Inténtalo nuevamente."
            )
        }

        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    /**
     * Passes companyId, userId and bookingId, in that order, to HttpGetCostCenters and returns its
     * list. This request object is built without the two trailing constructor arguments the other
     * methods pass.
     */
    override suspend fun getBookingDetail(
        companyId: String,
        userId: String,
        bookingId: String
    ): List<BeanProfileCostCenterResponse> {
        val http = HttpGetCostCenters(ClientPreferences.clientUrl, DummyConn, "get_cost_center")

        val connectionObject = http.executeSuspend(
            *arrayOf(companyId, userId, bookingId)
        )

        val result: HttpResult<List<BeanProfileCostCenterResponse>> = when (connectionObject.resultID) {
            // The List cast cannot check element types at runtime, so a list of other objects
            // passes here and fails only when an element is read as BeanProfileCostCenterResponse.
            ConnectionStatus.SERVER_OK -> HttpResult.Success(
                connectionObject.objectResponse as List<BeanProfileCostCenterResponse>
            )
            ConnectionStatus.USER_ERROR -> {
                val body = connectionObject.objectResponse as? BeanConnection
                    ?: BeanConnection().apply { detail = connectionObject.message }
                HttpResult.ClientError(body)
            }
            ConnectionStatus.SERVER_ERROR,
            ConnectionStatus.BAD_GATEWAY,
            ConnectionStatus.TIMEOUT -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente."
            )
            else -> HttpResult.ServerOrNetworkError(
                "Error inesperado. Inténtalo nuevamente."
            )
        }

        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

}
