package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingGetMessages(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, iConnection, process) {
    override suspend fun execute(vararg params: Any?): Any? {
        // The service id must be the first argument and a String; a missing or non-String value throws
        // here.
        val serviceId = params[0] as String
        call {
            create(RFOngoing::class.java).getMessages(serviceId)
        }
        launchShadow(RFOngoing::class.java, isAccess = false) {
            getMessages(serviceId)
        }
        return Unit
    }
}
