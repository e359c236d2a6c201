/*
 * Posts a BeanGeocodeRequest through RFGeo.geocode, first inside call using a service built by
 * create, then passes the same request to launchShadow with RFGeo and false.
 */
package zallevio.client.logic.net.http.geo

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.geo.BeanGeocodeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Geocode a coordinate request
 * response<BeanGeoResponse>
 */
class HttpGeocode(
    url: String,
    connection: IConnection,
    process: Any,
    message: String?,
    progress: Boolean,
    polling: Boolean
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // If there are no arguments, or the first is null or of another type, this throws before
        // anything is sent.
        val request = os[0] as BeanGeocodeRequest
        call {
            create(RFGeo::class.java).geocode(request)
        }
        launchShadow(RFGeo::class.java, false) {
            geocode(request)
        }
    }
}
