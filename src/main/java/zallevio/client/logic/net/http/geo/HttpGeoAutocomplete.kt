/*
 * Requests autocomplete results for a query near a latitude and longitude through RFGeo, then
 * passes the same call to launchShadow on RFGeo.
 */
package zallevio.client.logic.net.http.geo

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGeoAutocomplete(
    hostUrl: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(hostUrl, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // os holds the query, then lat and lng as non-null Doubles; a wrong type or missing entry
        // throws before the request starts.
        val query = os[0] as String
        val lat = os[1] as Double
        val lng = os[2] as Double
        call { create(RFGeo::class.java).autocomplete(query, lat, lng) }
        // Shadow
        launchShadow(RFGeo::class.java, false) { autocomplete(query, lat, lng) }
    }
}
