/*
 * Fetches a client's assigned services from RFHistory, passing the same client id both to call and
 * to launchShadow, then returns Unit.
 */
package zallevio.client.logic.net.http.history

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpHistoryAssigned(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?): Any {
        // A null or non-String first argument throws here, before either request starts.
        val clientId = args[0] as String
        call { create(RFHistory::class.java).fetchAssignedServices(clientId) }
        launchShadow(RFHistory::class.java, false) { fetchAssignedServices(clientId) }
        return Unit
    }
}
