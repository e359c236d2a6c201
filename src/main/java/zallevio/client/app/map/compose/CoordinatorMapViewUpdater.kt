/*
 * Pushes changed ongoing-ride props into a Coordinator on each MapView update. With a map already
 * in state, it resets the padding, rebuilds with PROPS_UPDATE and replaces onReady. Without one,
 * it parks a CoordinatorMapReadyCallback in the view's tag and requests the map only when no
 * request is already outstanding.
 */
package zallevio.client.app.map.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

class CoordinatorMapViewUpdater(
    private val state: MutableState<GoogleMap?>,
    private val coordinator: Coordinator,
    private val response: BeanOngoingResponse,
    private val label: String,
    private val active: Boolean,
    private val callback: ((GoogleMap?) -> Unit)?,
    private val context: Context
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        val currentMap = state.value
        if (currentMap != null) {
            currentMap.setPadding(16, 16, 16, 0)
            coordinator.rebuild(response, label, Coordinator.RebuildReason.PROPS_UPDATE, active)
            coordinator.onReady = callback
        } else {
            // No map yet; CoordinatorMapReadyCallback stores it in state and runs the first
            // rebuild.
            // Only one request is queued per view; the latest props are kept in the tag until ready.
            val pending = mapView.tag is CoordinatorMapReadyCallback
            mapView.tag = CoordinatorMapReadyCallback(
                    state,
                    coordinator,
                    context,
                    mapView,
                    response,
                    label,
                    active,
                    callback
                )
            if (!pending) {
                mapView.getMapAsync { map ->
                    val latest = mapView.tag as? CoordinatorMapReadyCallback
                    // Clearing the tag lets a later update that still finds no map queue a fresh
                    // request.
                    mapView.tag = null
                    latest?.onMapReady(map)
                }
            }
        }
    }
}
