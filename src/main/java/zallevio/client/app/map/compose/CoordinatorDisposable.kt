/*
 * Tears down a map coordinator when the Compose effect that owns it is disposed or restarts. The
 * coordinator is released, its map is cleared and its camera and marker listeners are removed, and
 * the shared map state is reset to null.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap

internal class CoordinatorDisposable(
    private val coordinator: AndroidCoordinator,
    private val coordRef: MutableState<GoogleMap?>,
) : DisposableEffectResult {
    override fun dispose() {
        coordinator.release()
        coordinator.map?.clear()
        coordinator.map?.clear()
        coordinator.map?.setOnCameraMoveStartedListener(null)
        coordinator.map?.setOnCameraIdleListener(null)
        coordinator.map?.setOnMarkerClickListener(null)
        coordinator.map = null
        coordinator.lastRouteKey = null
        coordRef.value = null
    }
}
