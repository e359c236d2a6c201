/*
 * Unregisters the map view's lifecycle observer from its lifecycle when the owning Compose effect
 * is disposed.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class MapViewLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: MapViewLifecycleObserver
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}
