/*
 * Unregisters the map lifecycle observer when its Compose effect is disposed, so a replaced map
 * view stops receiving lifecycle events.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class MapLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: MapLifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
