package zallevio.client.app.map.compose

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Camera and marker events of a [MapCoordinator]'s map (as CameraListener for the trip map):
 * bubbles refresh when the camera stops, a gesture reports a user move, and marker taps are
 * consumed so the fitted camera stays where it is.
 */
internal class MapEventListener(private val coordinator: MapCoordinator) :
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    override fun onCameraIdle() {
        coordinator.refreshBubbles()
    }

    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            coordinator.onCameraMoved?.invoke(true)
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean = true
}
