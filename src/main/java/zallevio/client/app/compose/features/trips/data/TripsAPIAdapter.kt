/*
 * Wraps four trip requests as TripsAPI suspend calls that either return the parsed body or throw.
 * Each method builds a fresh HTTP request object, suspends on executeSuspend, and sorts the
 * result's status ordinal into an HttpResult. The method then unwraps that result. Success gives
 * the typed body. A client error throws ApiException carrying a BeanConnection, and every other
 * status throws ServerException with a fixed Spanish message.
 */
package zallevio.client.app.compose.features.trips.data

import com.zallevio.core.bean.BeanConnection
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.http.booking.HttpBookingCancel
import zallevio.client.logic.net.http.history.HttpHistoryAssigned
import zallevio.client.logic.net.http.history.HttpHistoryBooking
import zallevio.client.logic.net.http.ongoing.HttpOngoingUncalificated
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Has no fields, so calls share no state and may run in any order.
 */
class TripsAPIAdapter : TripsAPI {
    override suspend fun getTrips(
        token: String,
        page: Int,
        size: Int,
    ): BeanHistoryResponse {
        // A new request object is made on every call, and ClientPreferences.clientUrl is read at
        // that moment, so a changed base URL applies from the next call on.
        val core = HttpHistoryBooking(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_bookings",
        )

        // Suspends until the request finishes, passing token, page and size through as given, so
        // any paging limits come from HttpHistoryBooking or the server.
        val connectionObject = core.executeSuspend(token, page, size)
        // Read before the status switch so that a client-error body already parsed as
        // BeanConnection can be reused; for any other body type, or a null body, this is null.
        val b = connectionObject.objectResponse as? BeanConnection
        // ConnectionStatus in declaration order: 0 success, 1 client error, 2..4 server or network failure
        val r = when (connectionObject.resultID?.ordinal) {
            // The cast is checked only here: if a success result carries a null body or a body of
            // another type, the cast throws and no HttpResult is built.
            0 -> HttpResult.Success(connectionObject.objectResponse as BeanHistoryResponse)
            // The server's own BeanConnection body is used when the response is one. Otherwise a
            // new one carries connectionObject.message in detail, so ApiException always gets a body.
            1 -> HttpResult.ClientError(
                b ?: BeanConnection().also {
                    it.detail = connectionObject.message
                },
            )
            // Fixed text replaces connectionObject.message here, so failure details are not passed on to
            // callers.
            2, 3, 4 -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente.",
            )
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // The when has no else branch, so it covers every HttpResult subtype; callers receive only
        // the value or one of the two exceptions.
        return when (r) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Returns nothing, so returning normally means the status ordinal was 0, and any other outcome
     * reaches the caller as ApiException or ServerException.
     */
    override suspend fun cancelTrip(token: String, request: BeanBookingCancelRequest) {
        val core = HttpBookingCancel(
            ClientPreferences.clientUrl,
            DummyConn,
            "cancel_booking",
        )

        val connectionObject = core.executeSuspend(token, request)
        val b = connectionObject.objectResponse as? BeanConnection
        // ConnectionStatus in declaration order: 0 success, 1 client error, 2..4 server or network failure
        val r = when (connectionObject.resultID?.ordinal) {
            0 -> HttpResult.Success(connectionObject.objectResponse as Unit)
            1 -> HttpResult.ClientError(
                b ?: BeanConnection().also {
                    it.detail = connectionObject.message
                },
            )
            2, 3, 4 -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente.",
            )
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        return when (r) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Takes only the token, with no trip id, and returns the whole list from HttpHistoryAssigned,
     * which may be empty.
     */
    override suspend fun getTripDetail(token: String): List<BeanOngoingResponse> {
        val core = HttpHistoryAssigned(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_assigned",
        )

        val connectionObject = core.executeSuspend(token)
        val b = connectionObject.objectResponse as? BeanConnection
        // ConnectionStatus in declaration order: 0 success, 1 client error, 2..4 server or network failure
        val r = when (connectionObject.resultID?.ordinal) {
            // Generic arguments are erased at runtime, so this cast checks only that the body is a
            // List; a wrong element type shows up later, when an element is used as
            // BeanOngoingResponse.
            0 -> HttpResult.Success(
                connectionObject.objectResponse as List<BeanOngoingResponse>,
            )
            1 -> HttpResult.ClientError(
                b ?: BeanConnection().also {
                    it.detail = connectionObject.message
                },
            )
            2, 3, 4 -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente.",
            )
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        return when (r) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    override suspend fun getTripStatus(token: String): List<BeanOngoingResponse> {
        // Unlike the other request classes, this one takes four more constructor arguments, and
        // every call passes the same fixed values.
        val core = HttpOngoingUncalificated(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_uncalificated",
            "", false, false, 0,
        )

        val connectionObject = core.executeSuspend(token)
        val b = connectionObject.objectResponse as? BeanConnection
        // ConnectionStatus in declaration order: 0 success, 1 client error, 2..4 server or network failure
        val r = when (connectionObject.resultID?.ordinal) {
            0 -> HttpResult.Success(
                connectionObject.objectResponse as List<BeanOngoingResponse>,
            )
            1 -> HttpResult.ClientError(
                b ?: BeanConnection().also {
                    it.detail = connectionObject.message
                },
            )
            2, 3, 4 -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operación. Inténtalo nuevamente.",
            )
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // Same unwrapping as the other methods. For example, if resultID is null, the ordinal is
        // null and the else branch is taken, so ServerException carries the "Error inesperado"
        // text.
        return when (r) {
            is HttpResult.Success -> r.data!!
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }
}
