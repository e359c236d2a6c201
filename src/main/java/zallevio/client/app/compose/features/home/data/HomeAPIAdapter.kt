/*
 * Implements the HomeAPI contract by running three HTTP request objects as suspend calls and
 * turning each outcome into a return value or an exception. Each method reads a base URL from
 * ClientPreferences, builds a request with DummyConn and an operation name, runs it, maps the
 * status ordinal to an HttpResult, and then unwraps that result. The adapter holds no fields, so
 * calls share no state and need no set order.
 */
package zallevio.client.app.compose.features.home.data

import com.zallevio.core.bean.BeanConnection
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.net.http.access.HttpDownloadMaster
import zallevio.client.logic.net.http.address.HttpAddressFrequents
import zallevio.client.logic.net.http.profile.HttpGetAddressesFavorite
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

class HomeAPIAdapter : HomeAPI {

    override suspend fun getHomeSection(section: String, lastId: String): List<BeanProfileAddressResponse> {
        // The URL is read on every call, so a changed preference applies to the next request.
        val url = ClientPreferences.clientUrl

        val core = HttpGetAddressesFavorite(url, DummyConn, "get_favorites")
        // The spread array passes section first and lastId second.
        val r = core.executeSuspend(*arrayOf(section, lastId))

        // Status ordinals: 0 success, 1 client error, 2..4 server/network failure
        val result = when (r.resultID?.ordinal) {
            0 -> HttpResult.Success(r.objectResponse as List<BeanProfileAddressResponse>)
            // If objectResponse is null or not a BeanConnection, a new one is built with the
            // response message as its detail, so ApiException always gets a body.
            1 -> HttpResult.ClientError(
                (r.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = r.message }
            )
            // A null resultID or any ordinal beyond 4 falls to the else branch with the generic
            // message.
            2, 4, 3 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // Callers see only data or an exception. For example, ordinal 1 with message "x" and a
        // non-BeanConnection body throws an ApiException whose body has detail "x".
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun updateHomeFlag(key: String, flag: Boolean): List<BeanAddressFrequents> {
        val url = ClientPreferences.clientUrl

        val core = HttpAddressFrequents(url, DummyConn, "get_frequents")
        // The spread array passes key first and flag second.
        val r = core.executeSuspend(*arrayOf(key, flag))

        // Status ordinals: 0 success, 1 client error, 2..4 server/network failure
        val result = when (r.resultID?.ordinal) {
            0 -> HttpResult.Success(r.objectResponse as List<BeanAddressFrequents>)
            1 -> HttpResult.ClientError(
                (r.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = r.message }
            )
            2, 4, 3 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // Same unwrapping as getHomeSection: data on success, ApiException for client errors,
        // ServerException otherwise.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }

    override suspend fun loadMaster(request: BeanMasterRequest): BeanMasterResponse {
        // Unlike the other two methods, this one uses accessUrl instead of clientUrl.
        val url = ClientPreferences.accessUrl

        val core = HttpDownloadMaster(url, DummyConn, "get_master", false)
        val r = core.executeSuspend(*arrayOf(request))

        // Status ordinals: 0 success, 1 client error, 2..4 server/network failure
        val result: HttpResult<BeanMasterResponse> = when (r.resultID?.ordinal) {
            // The payload is cast directly to BeanMasterResponse. Any other type throws
            // ClassCastException here.
            0 -> HttpResult.Success(r.objectResponse as BeanMasterResponse)
            1 -> HttpResult.ClientError(
                (r.objectResponse as? BeanConnection) ?: BeanConnection().apply { detail = r.message }
            )
            2, 4, 3 -> HttpResult.ServerOrNetworkError("No se pudo completar la operación. Inténtalo nuevamente.")
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Inténtalo nuevamente.")
        }

        // Success returns the response, and the other branches throw. The !! throws if a success
        // carried null.
        return when (result) {
            is HttpResult.Success -> result.data!!
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
