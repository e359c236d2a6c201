/*
 * Sends a delete-favorite request for one address and turns the reply into either a normal return
 * or a thrown exception. The reply's status ordinal is first mapped to an HttpResult. That result
 * is then matched so that client errors throw ApiException with a BeanConnection body, and server
 * or network errors throw ServerException with a user-facing message.
 */
package zallevio.client.app.compose.features.directions.data

import com.zallevio.core.bean.BeanConnection
import zallevio.client.app.compose.core.contracts.DirectionsAPI
import zallevio.client.logic.net.http.profile.HttpDeleteAddressFavorite
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.util.ClientPreferences

/**
 * Concrete [DirectionsAPI] implementation.
 *
 * Delete-favorite logic (remove an address from the user's favorites).
 */
class DirectionsAPIAdapter : DirectionsAPI {

    override suspend fun removeFavorite(clientId: String, companyId: String, addressId: Int) {
        val core = HttpDeleteAddressFavorite(
            ClientPreferences.clientUrl,
            DummyConn,
            "delete_favorite",
            null, true, false,
        )
        val response = core.executeSuspend(clientId, companyId, addressId)
        // This is null when objectResponse is not a BeanConnection; the client-error branch then
        // builds a fresh BeanConnection whose detail is the response message.
        val body = response.objectResponse as? BeanConnection
        // Status positions: 0 success, 1 client error, 2-4 operation could not be completed.
        val result = when (response.resultID?.ordinal) {
            0 -> HttpResult.Success(response.objectResponse as Unit)
            1 -> HttpResult.ClientError(
                body ?: BeanConnection().apply { detail = response.message }
            )
            2, 3, 4 -> HttpResult.ServerOrNetworkError(
                "No se pudo completar la operaci\u00f3n. Int\u00e9ntalo nuevamente."
            )
            else -> HttpResult.ServerOrNetworkError("Error inesperado. Int\u00e9ntalo nuevamente.")
        }
        // Success returns Unit, so callers treat the absence of an exception as the removal having
        // gone through.
        when (result) {
            is HttpResult.Success -> { /* favorite removed successfully */ }
            is HttpResult.ClientError -> throw ApiException(result.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(result.message)
        }
    }
}
