/*
 * Implements ProfileAPI by sending each call as an HTTP request to ClientPreferences.clientUrl
 * over DummyConn, then mapping the HttpResult. Success returns Unit, a client error throws
 * ApiException carrying the response body, and a server or network failure throws ServerException
 * carrying its message. Each method builds a fresh client and reads the URL at call time, so the
 * calls share no state and need no order.
 */
package zallevio.client.app.compose.features.profile.data

import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import zallevio.client.logic.net.http.device.HttpLogoutClient
import zallevio.client.logic.net.http.profile.HttpChangePassword
import zallevio.client.logic.net.http.profile.HttpEditClient
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.DummyConn
import zallevio.client.logic.net.retrofit.HttpResult
import zallevio.client.logic.net.retrofit.ServerException
import zallevio.client.logic.net.retrofit.awaitResult
import zallevio.client.logic.util.ClientPreferences

class ProfileAPIAdapter : ProfileAPI {

    /**
     * Sends the user and session ids through an HttpLogoutClient built with "logout". Nothing is
     * returned, so callers see failure only through the thrown exceptions.
     */
    override suspend fun getProfile(userId: String, sessionId: String) {
        when (
            val r = HttpLogoutClient(
                ClientPreferences.clientUrl,
                DummyConn,
                "logout",
            ).awaitResult<Unit>(userId, sessionId)
        ) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Posts the password request for the user through HttpChangePassword and applies the same
     * result mapping.
     */
    override suspend fun changePassword(userId: String, request: BeanProfilePasswordRequest) {
        when (
            val r = HttpChangePassword(
                ClientPreferences.clientUrl,
                DummyConn,
                "change_password",
            ).awaitResult<Unit>(userId, request)
        ) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }

    /**
     * Posts the edited profile for the user through HttpEditClient and applies the same result
     * mapping.
     */
    override suspend fun updateProfile(userId: String, request: BeanProfileRequest) {
        when (
            val r = HttpEditClient(
                ClientPreferences.clientUrl,
                DummyConn,
                "edit_client",
            ).awaitResult<Unit>(userId, request)
        ) {
            is HttpResult.Success -> Unit
            is HttpResult.ClientError -> throw ApiException(r.body)
            is HttpResult.ServerOrNetworkError -> throw ServerException(r.message)
        }
    }
}
