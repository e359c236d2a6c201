/*
 * Declares one suspending call that removes a favorite address, chosen by client id, company id
 * and numeric address id, returning nothing.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface DirectionsAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun removeFavorite(
        clientId: String,
        companyId: String,
        addressId: Int,
    )
}
