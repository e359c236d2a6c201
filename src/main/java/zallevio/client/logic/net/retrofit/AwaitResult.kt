package zallevio.client.logic.net.retrofit

import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus

/**
 * Maps the ConnectionObject that [block] hands back: SERVER_OK to Success, USER_ERROR (4xx) to
 * ClientError with the server's BeanConnection, anything else to ServerOrNetworkError.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> awaitResult(block: suspend () -> ConnectionObject): HttpResult<T> {
    val item = block()
    return when (item.resultID) {
        ConnectionStatus.SERVER_OK -> HttpResult.Success(item.objectResponse as T?)
        ConnectionStatus.USER_ERROR -> HttpResult.ClientError(
            item.objectResponse as? BeanConnection ?: BeanConnection(detail = item.message))
        else -> HttpResult.ServerOrNetworkError(item.message)
    }
}

/** Runs this request with [params] and maps its result (see [awaitResult]). */
suspend fun <T> RetrofitSuspendCore.awaitResult(vararg params: Any?): HttpResult<T> =
    awaitResult { executeSuspend(*params) }
