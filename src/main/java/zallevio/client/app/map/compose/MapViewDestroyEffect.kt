package zallevio.client.app.map.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle

import com.google.android.gms.maps.MapView

/**
 * The screen's lifecycle may outlive [mapView], so a replaced view, or the last one when the map
 * leaves, is destroyed here. A destroyed screen has already destroyed it through its
 * [MapViewLifecycleObserver], and a second onDestroy throws.
 */
@Composable
internal fun MapViewDestroyEffect(mapView: MapView, lifecycle: Lifecycle) {
    DisposableEffect(mapView) {
        onDispose { if (lifecycle.currentState != Lifecycle.State.DESTROYED) mapView.onDestroy() }
    }
}
