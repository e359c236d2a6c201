/*
 * Declares one suspending paged history fetch by conductor id, page and page size, returning a
 * BeanHistoryResponse or throwing ApiException or ServerException.
 */
package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.model.bean.history.BeanHistoryResponse
import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

interface HistoryAPI {
    @Throws(ApiException::class, ServerException::class)
    suspend fun getHistory(
        conductorId: String,
        page: Int,
        pageSize: Int,
    ): BeanHistoryResponse
}
