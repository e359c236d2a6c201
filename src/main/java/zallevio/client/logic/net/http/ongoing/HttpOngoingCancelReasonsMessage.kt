package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingCancelReasonsMessage(
    path: String,
    connection: IConnection,
    data: Any = "",
    name: String? = null,
    cache: Boolean = false,
    retry: Boolean = false
) : RetrofitSuspendCore(path, connection, data, name, cache, retry) {

    override suspend fun execute(vararg os: Any?) {

        // os[0] must be a non-null String. A null, a missing slot or another type throws here,
        // before any request is made.
        val step1 = os[0] as String

        call {
            create(RFOngoing::class.java)
                .getCancelReasonMessage(step1)
        }

        // Uses the same step1 as the call above.
        launchShadow(RFOngoing::class.java, false) {
            getCancelReasonMessage(step1)
        }
    }
}
