/*
 * Serves as either a marker-click or a camera-move listener for a place picker, depending on which
 * constructor is used. The source and callback are stored untyped and cast back in each handler,
 * so an instance works only for the event its constructor matches.
 */
package zallevio.client.app.map.compose

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

@Suppress("UNCHECKED_CAST")
class PlacePickerListener : GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener {
    private val source: Any
    private val callback: (Any) -> Unit

    // Marker clicks: selects the tapped marker and reports its index.
    internal constructor(source: NativePlacePickerController, callback: (Int) -> Unit) {
        this.source = source
        this.callback = callback as (Any) -> Unit
    }

    // Camera moves: reports the current camera target.
    constructor(callback: (LatLng) -> Unit, source: GoogleMap) {
        this.callback = callback as (Any) -> Unit
        this.source = source
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val controller = source as NativePlacePickerController
        // Markers without an Int tag return false, which leaves the map's default click handling
        // in place.
        val index = marker.tag as? Int ?: return false
        controller.selectMarker(index)
        callback(index)
        return true
    }

    override fun onCameraMove() {
        callback((source as GoogleMap).cameraPosition.target)
    }
}
