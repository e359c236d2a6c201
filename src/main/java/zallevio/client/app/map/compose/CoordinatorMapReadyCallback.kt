/*
 * Sets up a GoogleMap for a Coordinator once the MapView delivers it. It stores the map in the
 * shared state and turns off rotation, tilt, the compass and the location button while keeping
 * pinch zoom. It then wires camera and click listeners to the coordinator, builds a
 * PolylineManager and runs the first rebuild from the ongoing response. CoordinatorMapViewUpdater
 * calls onMapReady with the latest props it has queued.
 */
package zallevio.client.app.map.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import zallevio.client.app.map.PolylineManager
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

class CoordinatorMapReadyCallback(
    private val state: MutableState<GoogleMap?>,
    private val coordinator: Coordinator,
    private val context: Context,
    private val mapView: MapView,
    private val response: BeanOngoingResponse,
    private val label: String,
    private val active: Boolean,
    private val callback: ((GoogleMap?) -> Unit)?
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // The map is stored first so that later view updates take the rebuild path instead of
        // requesting the map again.
        state.value = googleMap

        googleMap.uiSettings.apply {
            isMyLocationButtonEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isZoomGesturesEnabled = true
        }

        googleMap.isMyLocationEnabled = false
        googleMap.isBuildingsEnabled = false
        googleMap.setPadding(16, 16, 16, 0)
        coordinator.googleMap = googleMap
        coordinator.mapView = mapView
        coordinator.fitPending = false
        googleMap.setOnCameraMoveStartedListener(CameraListener(coordinator))
        googleMap.setOnCameraIdleListener(CameraListener(coordinator))
        googleMap.setOnMapClickListener(MapClickHandler(coordinator))
        PolylineManager(context, googleMap).apply { drawPolyline() }.also { polylineManager ->
            coordinator.polylineManager = polylineManager
            // The FIRST_ATTACH rebuild runs only after googleMap, mapView and polylineManager are
            // set on the coordinator, and onReady is assigned after the rebuild.
            coordinator.rebuild(
                response,
                label,
                Coordinator.RebuildReason.FIRST_ATTACH,
                active
            )
            coordinator.onReady = callback
        }
    }
}
