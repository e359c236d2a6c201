/*
 * Declares suspending rating calls: fetch the rate options for a token, and submit a
 * BeanHistoryRateRequest.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse
import zallevio.client.logic.model.bean.history.BeanHistoryRateRequest
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface RateAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getRate(
        token: String,
    ): List<BeanHistoryRateOptionResponse>

    /**
     * submitRate returns an untyped Any and may throw ApiException or ServerException.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun submitRate(
        token: String,
        request: BeanHistoryRateRequest,
    ): Any
}
