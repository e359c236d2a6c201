/*
 * Requests the payment types available for a service. `execute` sends `getAvailablePaymentTypes`
 * through `call`, repeats it through `launchShadow`, and returns `Unit` instead of a response.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingMethodPaymentsAvailable(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, iConnection, process, null, true) {
    override suspend fun execute(vararg params: Any?): Any? {
        // A missing or non-String first argument throws here, before any request starts.
        val serviceId = params[0] as String
        call {
            create(RFOngoing::class.java).getAvailablePaymentTypes(serviceId)
        }
        launchShadow(RFOngoing::class.java, isAccess = false) {
            getAvailablePaymentTypes(serviceId)
        }
        return Unit
    }
}
