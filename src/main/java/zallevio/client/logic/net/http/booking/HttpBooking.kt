/*
 * Sends one booking-creation request via call, then hands the same request to launchShadow.
 */
package zallevio.client.logic.net.http.booking

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.booking.BeanBookingRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpBooking(
    url: String,
    connection: IConnection,
    process: Any = "",
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // Callers pass the BeanBookingRequest first; an empty argument list or another type throws
        // here, before either call runs.
        val request = os[0] as BeanBookingRequest

        call { create(RFBooking::class.java).createBooking(request) }
        launchShadow(RFBooking::class.java, false) { createBooking(request) }
    }
}
