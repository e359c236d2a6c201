/*
 * Tears down a trip map's coordinator state when its Compose effect is disposed. It resets and
 * drops the marker views, removes the driver and route-bubble markers, detaches the camera and
 * click listeners, cancels the pending route-update runnable and clears mapState.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import zallevio.client.app.map.components.marker.MarkerView

internal class TripMapDisposable(
    private val coordinator: Coordinator,
    private val mapState: MutableState<GoogleMap?>
) : DisposableEffectResult {
    override fun dispose() {
        coordinator.markerViews.values.forEach(MarkerView::reset)
        coordinator.markerViews.clear()
        coordinator.driverMarker?.remove()
        coordinator.driverMarker = null
        coordinator.routeBubbleMarker?.remove()
        coordinator.routeBubbleMarker = null
        coordinator.routeBubbleMarkerView = null
        // Listeners are cleared before googleMap is nulled, since these ?. calls would do nothing
        // once it is null.
        coordinator.googleMap?.setOnCameraMoveStartedListener(null)
        coordinator.googleMap?.setOnCameraIdleListener(null)
        coordinator.googleMap?.setOnMapClickListener(null)
        coordinator.googleMap = null
        coordinator.mapView = null
        coordinator.routeUpdateRunnable?.let { coordinator.handler.removeCallbacks(it) }
        coordinator.routeUpdateRunnable = null
        mapState.value = null
    }
}
