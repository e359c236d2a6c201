package zallevio.client.logic.net.http.monitoring

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetAsyncMonitoring(url: String, connection: IConnection, body: Any = "",
                             path: String? = null, cached: Boolean = false, background: Boolean = false) :
        RetrofitSuspendCore(url, connection, body, path, cached, background) {

    override suspend fun execute(vararg args: Any?) {
        // Args are service type, payment type, latitude, longitude. A wrong type in the first two
        // gives null, but a non-Double coordinate throws.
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
