/*
 * Applies the latest trip-map props to a MapView, acting as a function that takes the view. On a
 * call where mapState is empty, it fetches the GoogleMap asynchronously, stores it in mapState,
 * fixes the UI settings and padding, and hands the map and view to the MapCoordinator along with
 * its camera and marker listeners. Once mapState holds a map, calls skip that setup. Either way it
 * then pushes the padding, shows or releases the route, and stores onCameraMoved on the
 * coordinator.
 */
package zallevio.client.app.map.compose

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.compose.core.stores.DriverSnapshot

internal class MapViewUpdater(
    private val mapState: MutableState<GoogleMap?>,
    private val coordinator: MapCoordinator,
    private val bottomPadding: Int,
    private val showRoute: Boolean,
    private val encodedPolyline: String?,
    private val origin: LatLng?,
    private val destination: LatLng?,
    private val imagePoly: ArrayList<LatLng>,
    private val context: Context,
    private val stops: List<LatLng>,
    private val currentStopIndex: Int?,
    private val onCameraMoved: (Boolean) -> Unit
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        val map = mapState.value
        if (map == null) {
            // Setup runs inside the callback, so nothing below touches the coordinator until the
            // map is ready; any call made in the meantime still sees mapState as null and requests
            // the map again.
            mapView.getMapAsync { googleMap ->
                mapState.value = googleMap

                val settings = googleMap.uiSettings
                settings.isMyLocationButtonEnabled = false
                settings.isRotateGesturesEnabled = false
                settings.isTiltGesturesEnabled = false
                settings.isCompassEnabled = false
                settings.isZoomGesturesEnabled = true

                googleMap.isBuildingsEnabled = false
                googleMap.isMyLocationEnabled = false

                // Padding is in pixels, 60 on the left, top and right; a bottomPadding of 200
                // gives a bottom inset of 232.
                googleMap.setPadding(60, 60, 60, bottomPadding + 32)

                coordinator.googleMap = googleMap
                coordinator.mapView = mapView
                // One MapCoordinatorListener type handles camera-start, camera-idle and marker-click
                // events, with a separate instance for each.
                googleMap.setOnCameraMoveStartedListener(MapCoordinatorListener(coordinator))
                coordinator.googleMap?.setOnCameraIdleListener(MapCoordinatorListener(coordinator))
                coordinator.googleMap?.setOnMarkerClickListener(MapCoordinatorListener(coordinator))
                // The map-loaded callback is registered only once per coordinator
                if (!coordinator.pendingUpdate) {
                    googleMap.setOnMapLoadedCallback { coordinator.refreshBubbles() }
                    coordinator.pendingUpdate = true
                }
                coordinator.bottomPadding = bottomPadding
                if (showRoute) {
                    // A released coordinator is revived here: its view is made visible again and
                    // routeFitted and lastRouteKey are cleared, so the coordinator keeps no record
                    // of the earlier route when showRoute runs.
                    if (coordinator.released) {
                        coordinator.released = false
                        coordinator.mapView?.visibility = View.VISIBLE
                        coordinator.routeFitted = false
                        coordinator.lastRouteKey = null
                    }
                    coordinator.showRoute(googleMap, encodedPolyline, origin, destination, imagePoly)
                    // Each stop becomes a DriverSnapshot whose id is its list index, so the third
                    // stop gets id "2", with 0.0 as the last value.
                    coordinator.updateDrivers(context, stops.mapIndexed { i, p -> DriverSnapshot(i.toString(), p.latitude, p.longitude, 0.0) }, currentStopIndex)
                } else {
                    coordinator.release()
                }
                coordinator.onCameraMoved = onCameraMoved
            }
        } else {
            coordinator.bottomPadding = bottomPadding
            if (showRoute) {
                if (coordinator.released) {
                    coordinator.released = false
                    coordinator.mapView?.visibility = View.VISIBLE
                    coordinator.routeFitted = false
                    coordinator.lastRouteKey = null
                }
                coordinator.showRoute(map, encodedPolyline, origin, destination, imagePoly)
                coordinator.updateDrivers(context, stops.mapIndexed { i, p -> DriverSnapshot(i.toString(), p.latitude, p.longitude, 0.0) }, currentStopIndex)
            } else {
                coordinator.release()
            }
            coordinator.onCameraMoved = onCameraMoved
        }
    }
}
