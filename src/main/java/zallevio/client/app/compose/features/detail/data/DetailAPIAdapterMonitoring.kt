/*
 * Adds a module-internal monitoring call to DetailAPIAdapter that fetches a list of
 * BeanMonitoringResponse from the async_monitoring tag with polling set. Its statuses map to
 * HttpResult and then to a return value, ApiException or ServerException, as in the adapter's own
 * methods.
 */
package zallevio.client.app.compose.features.detail.data

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionStatus
import zallevio.client.logic.model.bean.monitoring.BeanMonitoringResponse
import zallevio.client.logic.net.http.monitoring.HttpGetAsyncMonitoring
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Uses nothing from its receiver, so it behaves the same on any DetailAPIAdapter instance.
 */
internal suspend fun DetailAPIAdapter.monitoring(): List<BeanMonitoringResponse> {
    val http = HttpGetAsyncMonitoring(ClientPreferences.clientUrl, DummyConn, "async_monitoring", polling = true)

    // All four arguments are fixed, none come from the caller, so every call sends the same
    // inputs.
    val connectionObject = http.executeSuspend(*arrayOf(null, null, 0.0, 0.0))

    val result: HttpResult<List<BeanMonitoringResponse>> = when (connectionObject.resultID) {
        ConnectionStatus.SERVER_OK -> HttpResult.Success(
            connectionObject.objectResponse as List<BeanMonitoringResponse>
        )
        // Unlike the adapter's methods, the client branch keys on CLIENT_ERROR, and NETWORK_ERROR
        // joins the retry group, so USER_ERROR and TIMEOUT here get the unexpected-error message.
        ConnectionStatus.CLIENT_ERROR -> {
            val body = connectionObject.objectResponse as? BeanConnection
                ?: BeanConnection().apply { detail = connectionObject.message }
            HttpResult.ClientError(body)
        }
        ConnectionStatus.SERVER_ERROR,
        ConnectionStatus.BAD_GATEWAY,
        ConnectionStatus.NETWORK_ERROR -> HttpResult.ServerOrNetworkError(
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
