package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetCostCenters(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process) {

    override suspend fun execute(vararg args: Any?) {
        // Arguments are cast once, so call and launchShadow get the same values; fewer than three,
        // or a null, throws first.
        val firstArg = args[0] as String
        val secondArg = args[1] as String
        val thirdArg = args[2] as String
        call {
            create(RFProfile::class.java)
                .getCostCenters(firstArg, secondArg, thirdArg)
        }
        launchShadow(RFProfile::class.java, false) {
            getCostCenters(firstArg, secondArg, thirdArg)
        }
    }
}
