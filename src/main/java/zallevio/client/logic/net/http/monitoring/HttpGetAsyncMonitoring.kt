/*
 * Requests nearby drivers. execute reads service type, payment type, latitude and longitude from
 * its arguments in that order, sends them through call, then passes the same RFMonitoring request
 * to launchShadow with false.
 */
package zallevio.client.logic.net.http.monitoring

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetAsyncMonitoring(url: String, connection: IConnection, process: Any = "",
                             message: String? = null, progress: Boolean = false, polling: Boolean = false) :
        RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg args: Any?) {
        // These safe casts turn a null or non-Int value into null, while the coordinates below
        // throw instead.
        val serviceType = args[0] as? Int
        val paymentType = args[1] as? Int
        val lat = args[2] as Double
        val lon = args[3] as Double

        call { create(RFMonitoring::class.java).getDrivers(serviceType, paymentType, lat, lon) }

        launchShadow(RFMonitoring::class.java, false) { getDrivers(serviceType, paymentType, lat, lon) }
    }

    override fun print(): Boolean {
        return false
    }

}
