/*
 * Reverse-geocodes a latitude/longitude pair by wrapping it in BeanGeocodeRequest and sending it
 * through HttpGeocode on Dispatchers.IO. The raw ConnectionObject goes back to the caller for
 * parsing. It uses the MapInteractor's connection and the client URL from ClientPreferences, with
 * no progress and no polling.
 */
package zallevio.client.app.map

import com.zallevio.core.connection.ConnectionObject
import zallevio.client.logic.model.bean.geo.BeanGeocodeRequest
import zallevio.client.logic.net.http.geo.HttpGeocode
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapInteractor.subHttpSearchGeocode(
    lat: Double,
    lng: Double
): ConnectionObject {
    return withContext(Dispatchers.IO) {
        HttpGeocode(
            url = ClientPreferences.clientUrl,
            connection = connection,
            process = ProcessHTTP.GeoHTTP.PROCESS_GEOCODE,
            message = null,
            progress = false,
            polling = false
        ).executeSuspend(
            BeanGeocodeRequest(
                latitude = lat,
                longitude = lng
            )
        )
    }
}
