/*
 * Declares one suspending fetch of a shared trip by token, returning a BeanOngoingSharedResponse
 * or throwing ApiException or ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.ongoing.BeanOngoingSharedResponse
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface TripAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getTrip(token: String): BeanOngoingSharedResponse
}
