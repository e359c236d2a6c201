/*
 * Attaches a lifecycle observer for the MapView to the given Lifecycle and returns a disposable
 * holding both. Kind 1 uses MapLifecycleObserver with MapLifecycleDisposable. Kind 0 and every
 * other kind use MapViewLifecycleObserver with MapViewLifecycleDisposable. A new observer is
 * created on each invocation.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.MapView

class MapLifecycleEffect(
    private val lifecycle: Lifecycle,
    private val mapView: MapView,
    private val kind: Int,
): (DisposableEffectScope) -> DisposableEffectResult {
    
    override fun invoke(
        scope: DisposableEffectScope
    ): DisposableEffectResult = when (kind) {
        0 -> {
            val autoCenterObserver = MapViewLifecycleObserver(mapView)
            lifecycle.addObserver(autoCenterObserver)
            MapViewLifecycleDisposable(lifecycle, autoCenterObserver)
        }
        1 -> {
            val observer = MapLifecycleObserver(mapView)
            lifecycle.addObserver(observer)
            MapLifecycleDisposable(lifecycle, observer)
        }
        else -> {
            val lifecycleObserver = MapViewLifecycleObserver(mapView)
            lifecycle.addObserver(lifecycleObserver)
            MapViewLifecycleDisposable(lifecycle, lifecycleObserver)
        }
    }
}
