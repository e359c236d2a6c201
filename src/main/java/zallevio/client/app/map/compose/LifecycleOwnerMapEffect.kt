/*
 * Registers a new MapViewLifecycleObserver for the MapView on the owner's lifecycle and returns a
 * LifecycleObserverDisposable holding the owner and that observer. Kind 0 and every other kind
 * value take identical steps. Each invocation creates and registers its own observer.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

class LifecycleOwnerMapEffect(
    private val owner: LifecycleOwner,
    private val mapView: MapView,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                val observer = MapViewLifecycleObserver(mapView)
                owner.lifecycle.addObserver(observer)
                LifecycleObserverDisposable(owner, observer)
            }
            else -> {
                val observer = MapViewLifecycleObserver(mapView)
                owner.lifecycle.addObserver(observer)
                LifecycleObserverDisposable(owner, observer)
            }
        }
    }
}
