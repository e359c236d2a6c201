/*
 * Turns a latitude/longitude pair into a BeanCoordinate with display text, checking GeocodeCache
 * first. On a miss it asks the device geocoder through GpsUtil and keeps the first comma-separated
 * part of the first address line. If that text is blank, a plus code or "Unnamed Road", it falls
 * back to GeocodeAPI. Any non-null result is stored under the rounded key.
 */
package zallevio.client.app.compose.core.location

import com.zallevio.common.gps.util.GpsUtil
import zallevio.client.app.ApplicationClass
import zallevio.client.app.compose.GeocodeAPI
import zallevio.client.logic.model.bean.common.BeanCoordinate
import kotlin.math.roundToInt

object GeocodeManager {

    suspend fun reverseGeocode(latitude: Double, longitude: Double): BeanCoordinate? {
        // Rounds to five decimals so nearby points share a cache key, e.g. 12.3456789 becomes
        // 12.34568, while the unrounded values still go to both geocoders.
        val lat = (latitude * 100000).roundToInt() / 100000.0
        val lng = (longitude * 100000).roundToInt() / 100000.0
        val key = "$lat|$lng"

        GeocodeCache.cache[key]?.let { return it }

        val context = ApplicationClass.instance
        val gpsUtil = GpsUtil

        val addressesLists = gpsUtil.getAddresses(context, latitude, longitude)
        val firstAddress = addressesLists?.firstOrNull()
        val rawMain = firstAddress?.getAddressLine(0) ?: ""
        val rawSecondary = firstAddress?.locality ?: ""
        val mainText = rawMain.split(",").firstOrNull() ?: ""
        val secondaryText = rawSecondary.split(",").firstOrNull() ?: ""

        // Only the first word is tested, so "ABCD+EF Town" is checked as "ABCD+EF"; both 4- and
        // 8-character prefixes before the "+" count.
        val isPlusCode = mainText.trim().uppercase().split(" ").firstOrNull().orEmpty().let {
            it.matches(Regex("^[A-Z0-9]{4}\\+[A-Z0-9]{2,4}$")) || it.matches(Regex("^[A-Z0-9]{8}\\+[A-Z0-9]{2,4}$"))
        }

        val shouldFallbackToWebAPI = mainText.isBlank() ||
                isPlusCode ||
                mainText.equals("Unnamed Road", ignoreCase = true)

        if (!shouldFallbackToWebAPI) {
            if (mainText.isBlank()) return null

            val coordinate = BeanCoordinate().apply {
                this.latitude = latitude
                this.longitude = longitude
                this.mainText = mainText
                this.secondaryText = secondaryText
            }

            GeocodeCache.cache[key] = coordinate
            return coordinate
        }

        val coordinate = GeocodeAPI.fetchGeocode(latitude, longitude)
        coordinate?.let {
            GeocodeCache.cache[key] = it
        }
        return coordinate
    }
}
