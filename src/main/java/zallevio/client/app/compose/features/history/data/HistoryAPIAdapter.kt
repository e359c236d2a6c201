/*
 * Fetches one page of completed history for a conductorId by running HttpHistoryCompleted as a
 * suspend call. The connection status is mapped to an HttpResult, which is then unwrapped straight
 * away. A success returns the response body. A client error throws ApiException, and every other
 * status, including a missing one, throws ServerException, so a caller gets either data or an
 * exception.
 */
package zallevio.client.app.compose.features.history.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.net.http.history.HttpHistoryCompleted
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

class HistoryAPIAdapter : HistoryAPI {
    override suspend fun getHistory(conductorId: String, page: Int, pageSize: Int): BeanHistoryResponse {
        val preferences = ClientPreferences.clientUrl

        val httpHistoryCompleted =
            HttpHistoryCompleted(preferences, DummyConn, "get_completes")

        // The arguments go in as a vararg array in the order id, page, page size.
        val connectionObject: ConnectionObject = httpHistoryCompleted.executeSuspend(
            *arrayOf(
                conductorId,
                page,
                pageSize
            )
        )

        // Ordinales de ConnectionStatus: 0 éxito, 1 error del cliente, 2 a 4 error de servidor o de red.
        val result: HttpResult<BeanHistoryResponse> = when (connectionObject.resultID?.ordinal) {
            0 -> {
                // This is an unchecked cast, so a success status carrying a body of another type
                // throws ClassCastException here.
                val body = connectionObject.objectResponse as BeanHistoryResponse
                HttpResult.Success(body)
            }

            1 -> {
                // When the error body is not a BeanConnection, a new one is built with the
                // connection message as detail, so ClientError always has a body.
                val err = (connectionObject.objectResponse as? BeanConnection) ?: BeanConnection().apply {
                    detail = connectionObject.message
                }
                HttpResult.ClientError(err)
            }

            // Statuses 2 to 4 share one retry message. A null resultID or any other ordinal falls
            // to the else branch.
            2 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            3 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            4 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // The data!! unwrap throws if a Success holds null.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
