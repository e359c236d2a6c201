/*
 * Requests the shared data of one ongoing service by its id, issuing RFOngoing.getShared once
 * inside call and then again through launchShadow with the same id.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingShared(baseUrl: String,
                        connection: IConnection,
                        process: Any,
                        message: String,
                        progress: Boolean,
                        polling: Boolean,
                        majorFlags: Int)
    : RetrofitSuspendCore(baseUrl, connection, process, message, progress, polling) {

    override suspend fun execute(vararg params: Any?) {
        // An empty params array, or a first element that is null or not a String, throws here
        // before any request is made.
        val id = params[0] as String
        call {
            create(RFOngoing::class.java).getShared(serviceId = id)
        }
        launchShadow(RFOngoing::class.java, false) {
            getShared(serviceId = id)
        }
    }
}
