/*
 * Requests the ongoing services of one client from the uncalificated endpoint, issuing
 * RFOngoing.getUncalificated inside call and then again through launchShadow with the same client
 * id.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingUncalificated(baseUrl: String,
                               connection: IConnection,
                               process: Any,
                               message: String,
                               progress: Boolean,
                               polling: Boolean,
                               majorFlags: Int)
    : RetrofitSuspendCore(baseUrl, connection, process, message, progress, polling) {

    override suspend fun execute(vararg params: Any?) {
        // The client id must be the first parameter and a non-null String; otherwise the index or
        // the cast throws and nothing is requested.
        val clientId = params[0] as String
        call {
            create(RFOngoing::class.java).getUncalificated(clientId = clientId)
        }
        launchShadow(RFOngoing::class.java, false) {
            getUncalificated(clientId = clientId)
        }
    }
}
