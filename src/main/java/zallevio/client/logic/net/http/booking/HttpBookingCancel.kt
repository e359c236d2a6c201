/*
 * Cancels a booking through call, then passes the same service ID and body to launchShadow.
 */
package zallevio.client.logic.net.http.booking

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.booking.BeanBookingCancelRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpBookingCancel(
    url: String,
    connection: IConnection,
    process: Any
) : RetrofitSuspendCore(url, connection, process, null, true, false) {


    override suspend fun execute(vararg os: Any?) {
        // Arguments are positional: the service ID string, then the cancel body; fewer than two or
        // wrong types throw here.
        val serviceId = os[0] as String
        val request = os[1] as BeanBookingCancelRequest

        call { create(RFBooking::class.java).cancelBooking(serviceId, request) }
        launchShadow(RFBooking::class.java, false) { cancelBooking(serviceId, request) }
    }
}
