/*
 * Routes map events to a MapCoordinator: bubbles refresh when the camera settles, and marker taps
 * call labelProvider.
 */
package zallevio.client.app.map.compose

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MapCoordinatorListener(
    private val coordinator: MapCoordinator
) : GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    override fun onCameraMoveStarted(reason: Int) {
        // Reason 1 is REASON_GESTURE, so only user-driven moves report true to onCameraMoved.
        if (reason == 1) {
            coordinator.onCameraMoved?.invoke(true)
        }
    }

    override fun onCameraIdle() {
        coordinator.refreshBubbles()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        coordinator.labelProvider?.invoke()
        // Returning true consumes the click, so the map skips its default marker handling.
        return true
    }
}
