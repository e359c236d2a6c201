/*
 * Picks the DisposableEffectResult for a coordinator by kind, pairing it with the shared map
 * state. Kind 0 casts target to AndroidCoordinator, kind 1 to MapCoordinator, and any other value
 * to Coordinator. A target of the wrong type for its kind throws ClassCastException.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap

class CoordinatorDisposeEffect(
    private val target: Any,
    private val state: MutableState<GoogleMap?>,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (kind) {
        0 -> AndroidCoordinatorDisposable(target as AndroidCoordinator, state)
        1 -> MapCoordinatorDisposable(target as MapCoordinator, state)
        else -> CoordinatorDisposable(target as Coordinator, state)
    }
}
