/*
 * Holds a position's coordinates, bearing and speed, and can turn it into an Android Location.
 */
package zallevio.client.logic.model.bean.common

import android.location.Location

data class BeanLocation(
        var bearing: Float? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var speed: Float? = null
) {

    /**
     * Copies only latitude and longitude, each becoming 0.0 when null; bearing and speed are left
     * out.
     */
    fun toLocation(): Location {
        return Location("").apply {
            latitude = this@BeanLocation.latitude ?: 0.0
            longitude = this@BeanLocation.longitude ?: 0.0
        }
    }
}
