/*
 * Highlights one place marker in a list and moves the camera to it. The caller supplies the map
 * and the markers. selectMarker gives the chosen marker the large centred icon and every other
 * marker the small one, then animates the camera to the chosen marker. An out-of-range index or a
 * missing map leaves everything unchanged.
 */
package zallevio.client.app.map.compose

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import zallevio.client.app.map.components.marker.PointMarkerStyle
import zallevio.client.app.map.components.marker.createMarkerIcon

internal class NativePlacePickerController(private val context: Context) {
    var map: GoogleMap? = null
    val markers = mutableListOf<Marker>()
    var selectedIndex: Int = -1
    var title: String? = null

    fun selectMarker(index: Int) {
        val map = this.map ?: return
        if (index < 0 || index >= markers.size) return
        markers.forEachIndexed { idx, marker ->
            val style = if (idx == index) PointMarkerStyle.LARGE else PointMarkerStyle.SMALL
            marker.setIcon(createMarkerIcon(context, style))
            marker.setAnchor(0.5f, 0.5f)
        }
        val selectedMarker = markers[index]
        val currentZoom = map.cameraPosition.zoom
        // The zoom never goes down: a camera at zoom 15 moves to 17, while one at 18 stays at 18.
        val targetZoom = maxOf(currentZoom, 17f)
        val update = CameraUpdateFactory.newLatLngZoom(selectedMarker.position, targetZoom)
        map.animateCamera(update)
    }
}
