/*
 * Finishes first-time setup when an AndroidCoordinator's MapView delivers its GoogleMap. It stores
 * the map in shared state, restricts gestures and layers, and gives the coordinator the map, the
 * view and the route endpoints. It then frames the camera on the origin and destination. Like
 * AndroidCoordinatorMapViewUpdater, it ends by either releasing an inactive coordinator or
 * reviving it and drawing the route and drivers.
 */
package zallevio.client.app.map.compose

import android.view.View
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import zallevio.client.app.compose.core.stores.DriverSnapshot

class MapReadyInitializer(
    private val state: MutableState<GoogleMap?>,
    private val padding: Int,
    private val coordinator: AndroidCoordinator,
    private val mapView: MapView,
    private val label: String,
    private val start: LatLng,
    private val end: LatLng,
    private val map: GoogleMap?,
    private val active: Boolean,
    private val items: List<DriverSnapshot>,
    private val selectedIndex: Int?
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        state.value = googleMap
        googleMap.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isZoomGesturesEnabled = true
        }
        googleMap.isBuildingsEnabled = false
        googleMap.isMyLocationEnabled = false
        // The bottom inset is padding plus 32, so padding 120 gives 60, 60, 60, 152.
        googleMap.setPadding(60, 60, 60, padding + 32)
        coordinator.map = googleMap
        coordinator.mapView = mapView
        googleMap.setOnCameraMoveStartedListener { }
        googleMap.setOnCameraIdleListener { }
        coordinator.encodedPath = label
        coordinator.originLatLng = start
        coordinator.destinationLatLng = end
        // The bounds cover only start and end and are applied with zero extra edge padding, so
        // after moveCamera both points sit at the edge of the map padding.
        val bounds = LatLngBounds.builder()
            .include(start)
            .include(end)
            .build()
        val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0)
        googleMap.moveCamera(update)
        // The camera is framed before this check, so an inactive map still shows the route area
        // when it is released.
        if (!active) {
            coordinator.release()
            return
        }
        if (coordinator.released) {
            coordinator.released = false
            coordinator.mapView?.visibility = View.VISIBLE
            coordinator.lastRouteKey = null
        }
        coordinator.updateRoute()
        coordinator.updateDrivers(selectedIndex, items)
    }
}
