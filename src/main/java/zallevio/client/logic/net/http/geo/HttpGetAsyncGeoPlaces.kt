/*
 * Asks RFGeo.fetchPlaces for places near a latitude and longitude, first inside call using a
 * service built by create, then through launchShadow with RFGeo and false.
 */
package zallevio.client.logic.net.http.geo

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Fetch places near a latitude/longitude pair
 * response<BeanGeoPlacesResponse>
 */
class HttpGetAsyncGeoPlaces(
    url: String,
    connection: IConnection,
    process: Any,
    message: String?,
    progress: Boolean,
    polling: Boolean
) : RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // Both arguments must be boxed Doubles, latitude first and then longitude. An Int or Float
        // here fails the cast rather than being converted.
        val latitude = os[0] as Double
        val longitude = os[1] as Double
        call {
            create(RFGeo::class.java).fetchPlaces(latitude, longitude)
        }
        launchShadow(RFGeo::class.java, false) {
            fetchPlaces(latitude, longitude)
        }
    }
}
