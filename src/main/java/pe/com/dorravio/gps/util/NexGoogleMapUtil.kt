/*
 * Returns the center of the smallest bounds that contains both coordinates, used as their
 * midpoint.
 */
package pe.com.dorravio.gps.util

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object NexGoogleMapUtil {
    fun LatLng.midpoint(destination: LatLng): LatLng {
        val bounds = LatLngBounds.builder()
            .include(this)
            .include(destination)
            .build()
        return bounds.center
    }
}
