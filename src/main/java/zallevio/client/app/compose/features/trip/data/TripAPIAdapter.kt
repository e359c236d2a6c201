/*
 * Implements TripAPI by fetching a shared ongoing trip for a share id and mapping the connection's
 * result status to either the response bean or a thrown exception. A user error throws
 * ApiException wrapping the server's error bean, while every other non-OK status throws
 * ServerException with a fixed user-facing message.
 */
package zallevio.client.app.compose.features.trip.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.app.compose.core.contracts.TripAPI
import zallevio.client.logic.model.bean.ongoing.BeanOngoingSharedResponse
import zallevio.client.logic.net.http.ongoing.HttpOngoingShared
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Adapter for [TripAPI] that calls `post_shared` over the retrofit core.
 */
class TripAPIAdapter : TripAPI {
    override suspend fun getTrip(shareId: String): BeanOngoingSharedResponse {
        // A new core is built on every call from the current ClientPreferences.clientUrl, so a
        // changed client URL applies from the next request.
        val core = HttpOngoingShared(ClientPreferences.clientUrl, DummyConn, "post_shared", "", true, false, 0)
        val connection = core.executeSuspend(shareId)
        return when (connection.resultID) {
            ConnectionStatus.SERVER_OK -> {
                connection.objectResponse as BeanOngoingSharedResponse
            }

            ConnectionStatus.USER_ERROR -> {
                // Fall back to an empty bean carrying the message when the server sent no error body
                val error = connection.objectResponse as? BeanConnection
                    ?: BeanConnection().apply { detail = connection.message }
                throw ApiException(error)
            }

            // Server errors, an unavailable service and timeouts all share one retry message, and
            // any other status gets the generic message below.
            ConnectionStatus.SERVER_ERROR,
            ConnectionStatus.UNAVAILABLE_SERVICE,
            ConnectionStatus.TIMEOUT,
            ->
                throw ServerException("No se pudo completar la operación. Inténtalo nuevamente.")

            else -> throw ServerException("Error inesperado. Inténtalo nuevamente.")
        }
    }
}
