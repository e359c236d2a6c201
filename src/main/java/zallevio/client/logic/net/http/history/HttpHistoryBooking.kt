package zallevio.client.logic.net.http.history

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpHistoryBooking(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?): Any {
        val clientId = args[0] as String
        // Arguments are positional: client id, page, size. A null or non-Int page or size throws here,
        // before any request starts.
        val page = args[1] as Int
        val size = args[2] as Int
        call { create(RFHistory::class.java).fetchBookingHistory(clientId, page, size) }
        launchShadow(RFHistory::class.java, false) { fetchBookingHistory(clientId, page, size) }
        return Unit
    }
}
