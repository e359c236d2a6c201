/*
 * Straight-line interpolation between two coordinates, done on latitude and longitude separately.
 */
package zallevio.client.app.map

import com.google.android.gms.maps.model.LatLng

class LinearLatLngInterpolator : LatLngInterpolator {

    companion object {
        private val lazyInstance: Lazy<LinearLatLngInterpolator> = lazy {
            LinearLatLngInterpolator()
        }

        /**
         * With fraction 0.5, the points (0,0) and (10,20) give (5,10). A fraction of 0 returns a,
         * and 1 returns b.
         */
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude

            return LatLng(lat, lng)
        }
    }
}
