/*
 * Hosts a trip map in Compose by wrapping a MapView that is kept for each serviceId. The view is
 * created with its camera on the response location and bound to the lifecycle owner. It is paired
 * with a Coordinator that draws the route, bubbles and markers. When the AndroidView update first
 * runs, it obtains the GoogleMap, attaches it to the coordinator and rebuilds from the current
 * props. After that, response changes and recenter events go straight to the coordinator, and
 * leaving composition or changing serviceId disposes the coordinator's map state through
 * TripMapDisposable.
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
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import zallevio.client.app.map.PolylineManager
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.flow.Flow

@Composable
fun TripMapView(
    serviceId: String,
    response: BeanOngoingResponse?,
    bubbleText: String,
    showDestinationBubble: Boolean,
    onShowRecenterChanged: (Boolean) -> Unit,
    recenterEvents: Flow<Unit>,
    routeBottomPadding: Double,
    originLatitude: Double,
    originLongitude: Double,
    driverIcon: String?,
    onDriverClick: (Marker) -> Unit,
    onMapLoaded: (GoogleMap) -> Unit,
    onRouteError: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val currentLocation = response?.location
    // A new MapView is built only when serviceId changes; if the response has no location, the
    // camera starts at latitude 0.0 and longitude 0.0, at zoom 16.5.
    val mapView = remember(serviceId) {
        val options = GoogleMapOptions()
            .camera(
                CameraPosition.fromLatLngZoom(
                    LatLng(
                        currentLocation?.latitude ?: 0.0,
                        currentLocation?.longitude ?: 0.0
                    ), 16.5f
                )
            )
            .rotateGesturesEnabled(false)
            .tiltGesturesEnabled(false)
            .compassEnabled(false)

        MapView(context, options).apply {
            // MapView requires onCreate to be forwarded before it is used.
            onCreate(null)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, mapView) {
        val observer = MapViewLifecycleObserver(mapView)
        lifecycle.addObserver(observer)
        MapViewLifecycleDisposable(lifecycle, observer)
    }
    MapViewDestroyEffect(mapView, lifecycle)

    val mapState = remember(serviceId) { mutableStateOf<GoogleMap?>(null) }

    // Remembered per serviceId, so the padding, origin, icon and callbacks passed here are the
    // ones from the first composition for that service; later changes to them are not seen until
    // serviceId changes.
    val coordinator = remember(serviceId) {
        Coordinator(
            context.applicationContext,
            serviceId,
            routeBottomPadding,
            originLatitude,
            originLongitude,
            driverIcon,
            onDriverClick,
            onMapLoaded,
            onRouteError
        )
    }

    // Recenter requests are only handled once the map is available
    LaunchedEffect(recenterEvents, mapState.value) {
        if (mapState.value == null) return@LaunchedEffect
        recenterEvents.collect {
            // Each event resets the camera state, recenters and redraws the route, reusing the
            // saved polyline only while the coordinator reports a live one.
            coordinator.resetCameraState()
            coordinator.recenter()
            val polyline = if (coordinator.hasLiveRoutePolyline())
                PolylineManager.loadSavedPolyline()
            else null
            coordinator.showRoute(polyline)
        }
    }

    // Keyed on response alone, so a change only to bubbleText or showDestinationBubble does not
    // start a rebuild here, although the values current at the time of a rebuild are the ones
    // passed.
    LaunchedEffect(response) {
        coordinator.rebuild(
            response,
            bubbleText,
            Coordinator.RebuildReason.PROPS_UPDATE,
            showDestinationBubble
        )
    }

    // Keyed on the coordinator, so this is disposed when TripMapView leaves composition and
    // whenever serviceId changes.
    DisposableEffect(coordinator) {
        TripMapDisposable(coordinator, mapState)
    }

    // Keying on mapView recreates the AndroidView whenever a new MapView is remembered, so the
    // factory hands over the fresh view.
    key(mapView) {
    AndroidView(
        modifier = modifier,
        factory = { mapView },
        update = { view ->
            coordinator.onShowRecenterChanged = onShowRecenterChanged
            if (mapState.value == null) {
                // A response may arrive before the map exists, so the current props are pushed
                // again here once the map is attached. Several calls may ask before the map is
                // ready; only the first answer attaches it.
                view.getMapAsync { googleMap ->
                    if (mapState.value == null) {
                        mapState.value = googleMap
                        coordinator.attach(context, googleMap, view)
                    }
                    coordinator.rebuild(
                        response,
                        bubbleText,
                        Coordinator.RebuildReason.PROPS_UPDATE,
                        showDestinationBubble
                    )
                }
            }
        }
    )
    }
}
