/*
 * Puts RateAPI on top of two history HTTP services: one fetches the rating options for a code, the
 * other submits a rating request for a thread id. Each call builds its service with the client URL
 * from ClientPreferences, runs executeSuspend, and maps the status ordinal of the response to an
 * HttpResult. That result then becomes the return value or is thrown. Callers get data only on
 * success, and otherwise get an ApiException or a ServerException.
 */
package zallevio.client.app.compose.features.rate.data

import com.zallevio.core.bean.BeanConnection
import zallevio.client.app.compose.core.contracts.RateAPI
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.net.http.history.HttpHistoryRate
import zallevio.client.logic.net.http.history.HttpHistoryRateOptions
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/** Adaptador de [RateAPI] sobre los servicios HTTP de historial */
class RateAPIAdapter : RateAPI {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getRate(code: String): List<BeanHistoryRateOptionResponse> {
        val http: RetrofitSuspendCore = HttpHistoryRateOptions(
            ClientPreferences.clientUrl,
            DummyConn,
            "get_rate_options"
        )

        // ejecutar llamada suspendida
        val data = http.executeSuspend(code)

        // The response object is kept as the error body only when it already is a BeanConnection.
        // Otherwise client stays null.
        var client: BeanConnection? = data.objectResponse as? BeanConnection
        // posiciones de ConnectionStatus: 0 correcto, 1 error del cliente, 2 a 4 fallo de servidor o red
        val result = when (data.resultID?.ordinal) {
            // The cast checks only that objectResponse is a List, not the type of its elements. A
            // non-list object throws ClassCastException here.
            0 -> HttpResult.Success(data.objectResponse as List<BeanHistoryRateOptionResponse>)
            1 -> {
                // When the server sent no BeanConnection, a new one carries data.message as its
                // detail, so ApiException always gets a body.
                if (client == null) {
                    client = BeanConnection()
                    client.detail = data.message
                }
                HttpResult.ClientError(client)
            }
            // Ordinals 2 through 4 share one retry message. Any other ordinal, and a null
            // resultID, fall to the generic message.
            2, 3, 4 -> HttpResult.ServerOrNetworkError("No se pudo completar la operaci\u00f3n. Int\u00e9ntalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Int\u00e9ntalo nuevamente.")
        }

        // The `!!` throws a NullPointerException if Success was built with null data.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun submitRate(
        hiloId: String,
        request: BeanHistoryRateRequest
    ): Unit {
        val http: RetrofitSuspendCore = HttpHistoryRate(
            ClientPreferences.clientUrl,
            DummyConn,
            "rate_service"
        )

        // ejecutar llamada suspendida
        val data = http.executeSuspend(hiloId, request)

        var client: BeanConnection? = data.objectResponse as? BeanConnection
        // posiciones de ConnectionStatus: 0 correcto, 1 error del cliente, 2 a 4 fallo de servidor o red
        val result = when (data.resultID?.ordinal) {
            // On success nothing from the payload is used. The cast only requires objectResponse
            // to be Unit.
            0 -> HttpResult.Success(data.objectResponse as Unit)
            1 -> {
                if (client == null) {
                    client = BeanConnection()
                    client.detail = data.message
                }
                HttpResult.ClientError(client)
            }
            2, 3, 4 -> HttpResult.ServerOrNetworkError("No se pudo completar la operaci\u00f3n. Int\u00e9ntalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Int\u00e9ntalo nuevamente.")
        }

        // Success returns normally, and the error cases throw exactly as in getRate.
        when (result) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
