/*
 * Models a call outcome as success with nullable data, a client error with a BeanConnection body,
 * or a server/network message.
 */
package zallevio.client.logic.net.retrofit

import com.zallevio.core.bean.BeanConnection

sealed class HttpResult<out T> {
    data class Success<T>(val data: T?) : HttpResult<T>()
    data class ClientError(val body: BeanConnection) : HttpResult<Nothing>()
    data class ServerOrNetworkError(val message: String) : HttpResult<Nothing>()
}
