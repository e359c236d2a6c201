package zallevio.client.app.compose.core.contracts

import zallevio.client.logic.net.retrofit.ApiException
import zallevio.client.logic.net.retrofit.ServerException

internal interface HistoryAPI {
    /**
     * page and size are passed through as given, with no range enforced here.
     */
    @Throws(ApiException::class, ServerException::class)
    suspend fun getHistory(
        token: String,
        page: Int,
        size: Int,
    ): Any
}
