package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class CoordinatorDisposable(
    private val coordinator: AndroidCoordinator,
    private val coordRef: MutableState<AndroidCoordinator?>,
) : DisposableEffectResult {
    /**
     * Clears overlays and listeners, then drops the map reference and displayed keys so the next
     * map redraws the route and drivers.
     */
    override fun dispose() {
        coordinator.release()
        coordinator.googleMap?.clear()
        coordinator.googleMap?.clear()
        coordinator.googleMap?.setOnCameraMoveStartedListener(null)
        coordinator.googleMap?.setOnCameraIdleListener(null)
        coordinator.googleMap?.setOnMarkerClickListener(null)
        coordinator.googleMap = null
        coordinator.displayedRouteKey = null
        coordinator.displayedDriversKey = null
        coordRef.value = null
    }
}
