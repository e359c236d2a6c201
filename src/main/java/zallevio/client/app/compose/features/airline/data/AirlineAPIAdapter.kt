/*
 * Fetches airports through an HttpAirport call and turns its status into a return value or an
 * exception. The raw result is first mapped to an HttpResult, then unwrapped, so callers get a
 * BeanAirportResponse or must catch ApiException or ServerException.
 */
package zallevio.client.app.compose.features.airline.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.model.bean.airport.BeanAirportResponse
import zallevio.client.logic.net.http.airport.HttpAirport
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

class AirlineAPIAdapter : AirlineAPI {

    override suspend fun searchAirports(request: BeanAirportRequest): BeanAirportResponse {
        val appId = ClientPreferences.clientUrl
        val bc = DummyConn
        val core: RetrofitSuspendCore = HttpAirport(appId, bc, "get_airline")

        val o = core.executeSuspend(request)

        // Set only when the response object is a BeanConnection; it becomes the client-error body.
        val connErr = (o.objectResponse as? BeanConnection)

        val result: HttpResult<BeanAirportResponse> = when (o.resultID) {
            ConnectionStatus.SERVER_OK -> {
                val resp = o.objectResponse as BeanAirportResponse
                HttpResult.Success(resp)
            }

            // A request failure carries the returned BeanConnection if there is one, else a new
            // one whose detail is the call's message.
            ConnectionStatus.REQUEST_FAIL -> {
                HttpResult.ClientError(
                    connErr ?: BeanConnection().apply { detail = o.message }
                )
            }

            // Response, unknown-host and communication failures share one retry message for the
            // user; any other status gets a generic unexpected-error message.
            ConnectionStatus.RESPONSE_FAIL,
            ConnectionStatus.UNKNOWN_HOST_FAIL,
            ConnectionStatus.COMMUNICATION_FAIL -> {
                HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            }

            else -> {
                HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
            }
        }

        // Success returns the body; each error branch becomes a thrown exception.
        return when (result) {
            is HttpResult.Success<*> -> result.data as BeanAirportResponse
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
