/*
 * Declares suspending profile calls, each starting with an authorization string: fetch a profile
 * by email, change the password, and update the profile from a BeanProfileRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

/** perfil de usuario. */
interface ProfileAPI {
    /**
     * Every call here returns untyped Any, so callers must cast the results themselves and handle
     * ApiException or ServerException.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun getProfile(
        authorization: String,
        email: String,
    ): Any

    @Throws(ApiException::class, ServerException::class)
    suspend fun changePassword(
        authorization: String,
        body: BeanProfilePasswordRequest,
    ): Any

    @Throws(ApiException::class, ServerException::class)
    suspend fun updateProfile(
        authorization: String,
        body: BeanProfileRequest,
    ): Any
}
