package zallevio.client.logic.net.http.history

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpHistoryCompleted(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?): Any {
        val clientId = args[0] as String
        val page = args[1] as Int
        val size = args[2] as Int
        // The blocks passed to call and launchShadow both invoke fetchCompletedHistory with the
        // same client id, page and size.
        call { create(RFHistory::class.java).fetchCompletedHistory(clientId, page, size) }
        launchShadow(RFHistory::class.java, false) { fetchCompletedHistory(clientId, page, size) }
        return Unit
    }
}
