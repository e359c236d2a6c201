/*
 * Hosts a Google MapView inside Compose for a driver search and ties the view to the host
 * lifecycle. The view is rebuilt for each search id, but the coordinator is remembered once.
 * CoordinatorDisposable resets that coordinator whenever the search id changes. On each
 * recomposition, the AndroidView update callback passes the latest pickup, destination, drivers
 * and centering inputs to the coordinator.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import com.google.android.gms.maps.GoogleMap
import zallevio.client.app.compose.core.stores.DriverSnapshot
import zallevio.client.logic.model.bean.common.BeanCoordinate

import java.util.UUID

@Composable
fun FindDriverMapView(
    searchId: UUID?,
    originLabel: String?,
    pickup: BeanCoordinate?,
    destination: BeanCoordinate?,
    drivers: List<DriverSnapshot>,
    centerTrigger: Int?,
    isCentering: Boolean,
    selectedCarType: String?,
    routeVersion: Int,
) {
    val context = LocalContext.current
    // A new map view is created whenever the search id changes
    val mapView = remember(searchId) {
        // Latitude and longitude each fall back from pickup to destination and then to fixed
        // constants, so a missing pickup starts the camera at the destination.
        val startLat = pickup?.latitude
            ?: destination?.latitude
            ?: -12.0464
        val startLng = pickup?.longitude
            ?: destination?.longitude
            ?: -77.0428

        MapView(context, GoogleMapOptions()
            .camera(CameraPosition.fromLatLngZoom(LatLng(startLat, startLng), 16.5f))
            .compassEnabled(false)
            .rotateGesturesEnabled(false)
            .tiltGesturesEnabled(false)
        ).also { it.onCreate(null) }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on both values, so a new view or lifecycle gets a fresh observer and the old observer
    // is removed.
    DisposableEffect(lifecycle, mapView) {
        val observer = MapLifecycleObserver(mapView)
        lifecycle.addObserver(observer)
        MapLifecycleDisposable(lifecycle, observer)
    }
    MapViewDestroyEffect(mapView, lifecycle)

    val coordRef = remember { mutableStateOf<GoogleMap?>(null) }
    // A null pickup or destination becomes LatLng(0.0, 0.0) rather than null.
    val pickupLatLng = remember(pickup) { LatLng(pickup?.latitude ?: 0.0, pickup?.longitude ?: 0.0) }
    val destLatLng = remember(destination) { LatLng(destination?.latitude ?: 0.0, destination?.longitude ?: 0.0) }

    // Because this is not keyed, selectedCarType is read only on first composition, while the
    // effect below keeps routeVersion current.
    val coordinator = remember {
        AndroidCoordinator(
            context = context.applicationContext,
            carTypeName = selectedCarType,
            routeVersion = routeVersion
        )
    }

    LaunchedEffect(routeVersion) {
        coordinator.routeVersion = routeVersion
    }

    // When searchId changes, the old effect's disposal resets the coordinator and clears coordRef
    // before the new search renders.
    DisposableEffect(searchId) {
        CoordinatorDisposable(coordinator, coordRef)
    }

    // key(searchId) replaces the AndroidView node, so its factory returns the newly created
    // MapView.
    key(searchId) { AndroidView(
        factory = { mapView },
        modifier = Modifier,
        update = AndroidCoordinatorMapViewUpdater(
            coordRef,
            routeVersion,
            coordinator,
            originLabel.orEmpty(),
            pickupLatLng,
            destLatLng,
            isCentering,
            drivers,
            centerTrigger
        )
    ) }
}
