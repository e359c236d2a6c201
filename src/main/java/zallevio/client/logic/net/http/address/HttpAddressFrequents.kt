/*
 * Fetches a client's frequent addresses by handing the same client id and origin flag to both the
 * inherited call and launchShadow helpers, then returns Unit.
 */
package zallevio.client.logic.net.http.address

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpAddressFrequents(
    url: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg parameters: Any?): Any? {
        // Parameters are positional: index 0 must be a String and index 1 a Boolean, or the casts
        // throw.
        val clientId: String = parameters[0] as String
        val isOrigin: Boolean = parameters[1] as Boolean

        call { create(RFAddresses::class.java).fetchFrequentAddresses(clientId, isOrigin) }
        launchShadow(RFAddresses::class.java, false) {
            fetchFrequentAddresses(clientId, isOrigin)
        }

        return Unit
    }
}
