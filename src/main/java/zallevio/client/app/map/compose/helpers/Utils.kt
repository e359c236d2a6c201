/*
 * Converts an Android Location into a Maps LatLng by copying its latitude and longitude.
 */
package zallevio.client.app.map.compose.helpers

import android.location.Location

import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng = LatLng(
    latitude,
    longitude
)
