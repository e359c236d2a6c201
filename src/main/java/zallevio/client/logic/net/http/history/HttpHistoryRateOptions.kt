/*
 * Fetches the rating options for one service: execute casts its first param to the service id,
 * then passes a fetchRateOptions request first to call and then to launchShadow.
 */
package zallevio.client.logic.net.http.history

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpHistoryRateOptions(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg params: Any?) {
        val serviceId = params[0] as String

        call {
            create(RFHistory::class.java).fetchRateOptions(serviceId)
        }

        launchShadow(RFHistory::class.java, false) {
            fetchRateOptions(serviceId)
        }
    }
}
