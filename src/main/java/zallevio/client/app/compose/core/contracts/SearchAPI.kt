/*
 * Declares suspending search and drop-off calls: save a searched address, set or update a
 * drop-off, find places near a coordinate, and get suggestions for a query string. All of them
 * except searchNearby declare ApiException and ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.geo.BeanGeoReferenceResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface SearchAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun saveSearchAddress(
        token: String,
        address: String,
        request: BeanProfileAddressRequest,
    ): BeanProfileFavoriteResponse

    @Throws(ApiException::class, ServerException::class)
    suspend fun setDropOff(token: String, request: BeanOngoingDropOffRequest)

    /**
     * updateDropOff sends the same BeanOngoingDropOffRequest as setDropOff but also names a
     * receiptId.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun updateDropOff(token: String, receiptId: String, request: BeanOngoingDropOffRequest)

    /**
     * searchNearby declares no exceptions and returns a list of BeanGeoResponse for the token and
     * coordinates.
     */
    suspend fun searchNearby(
        token: String,
        latitude: Double,
        longitude: Double,
    ): List<BeanGeoResponse>

    @Throws(ApiException::class, ServerException::class)
    suspend fun getSearchSuggestions(
        token: String,
        query: String,
    ): BeanGeoReferenceResponse
}
