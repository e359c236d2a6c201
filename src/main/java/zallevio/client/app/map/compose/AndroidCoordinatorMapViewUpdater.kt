/*
 * Applies new route and driver props to an AndroidCoordinator on each MapView update. Once a
 * GoogleMap is held in state, it resets the padding, copies the route fields onto the coordinator,
 * and then either redraws the route and drivers or releases the coordinator. Before that, it hands
 * all props to MapReadyInitializer through getMapAsync, which runs the same steps on the first
 * ready map.
 */
package zallevio.client.app.map.compose

import android.view.View
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.compose.core.stores.DriverSnapshot

class AndroidCoordinatorMapViewUpdater(
    private val state: MutableState<GoogleMap?>,
    private val padding: Int,
    private val coordinator: AndroidCoordinator,
    private val label: String,
    private val start: LatLng,
    private val end: LatLng,
    private val active: Boolean,
    private val items: List<DriverSnapshot>,
    private val selectedIndex: Int?
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        val currentMap = state.value
        if (currentMap != null) {
            // The bottom inset adds 32 to the passed value, so padding 200 gives 60, 60, 60, 232.
            currentMap.setPadding(60, 60, 60, padding + 32)
            coordinator.routeVersion = padding
            coordinator.encodedPath = label
            coordinator.originLatLng = start
            coordinator.destinationLatLng = end
            if (active) {
                // A released coordinator is revived first: its view is shown again and
                // lastRouteKey is cleared before updateRoute runs.
                if (coordinator.released) {
                    coordinator.released = false
                    coordinator.mapView?.visibility = View.VISIBLE
                    coordinator.lastRouteKey = null
                }
                coordinator.updateRoute()
                coordinator.updateDrivers(selectedIndex, items)
            } else {
                coordinator.release()
            }
        } else {
            mapView.getMapAsync(
                MapReadyInitializer(
                    state,
                    padding,
                    coordinator,
                    mapView,
                    label,
                    start,
                    end,
                    currentMap,
                    active,
                    items,
                    selectedIndex
                )
            )
        }
    }
}
