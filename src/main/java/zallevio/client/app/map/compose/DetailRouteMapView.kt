/*
 * Hosts a Google MapView inside Compose for one route detail, keyed by uuid. The view is built
 * once per uuid with a fixed starting camera, follows the screen lifecycle through an observer,
 * and is handed to AndroidView, whose update step passes every argument to MapViewUpdater together
 * with mapUiState and the coordinator. Once mapUiState holds a map, recenter events fit the
 * camera. When uuid changes, the coordinator's map links and route state are cleared so the next
 * view starts empty.
 */
package zallevio.client.app.map.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Composable
fun DetailRouteMapView(
    uuid: UUID?, title: String?, origin: LatLng?, originName: String?, destination: LatLng?, destinationName: String?,
    waypoints: ArrayList<LatLng>?, drivers: List<LatLng>, selectedIndex: Int?, isActive: Boolean, carTypeId: String?,
    onShowRecenterChanged: (Boolean) -> Unit, sizeDp: Dp, recenterEvents: Flow<Unit>, onRecenter: () -> Unit,
) {
    // pxSize turns sizeDp into whole pixels with the current density; for example, 300.dp at
    // density 2.0 gives 600.
    val context = LocalContext.current; val pxSize = with(LocalDensity.current) { sizeDp.toPx().toInt() }
    // The view is created only when uuid changes. The camera starts on origin at zoom 16.5, or on
    // a fixed fallback coordinate when origin is null, and onCreate runs with no saved state
    // before the view is shown.
    val mapView = remember(uuid) { val initOpts = GoogleMapOptions().camera(CameraPosition.fromLatLngZoom(origin ?: LatLng(-12.04640, -77.04280), 16.5f)).compassEnabled(false).rotateGesturesEnabled(false).tiltGesturesEnabled(false); MapView(context, initOpts).also { it.onCreate(null) } }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, mapView) { val observer = MapViewLifecycleObserver(mapView); lifecycle.addObserver(observer); onDispose { lifecycle.removeObserver(observer) } }
    MapViewDestroyEffect(mapView, lifecycle)
    val mapUiState = remember { mutableStateOf<GoogleMap?>(null) }
    // The coordinator is remembered without a key, so the names, carTypeId and onRecenter come
    // from the first composition, and the same coordinator serves later uuids.
    val mapCoordinator = remember { MapCoordinator(context.applicationContext, originName.orEmpty(), destinationName.orEmpty(), carTypeId, onRecenter) }
    // This restarts whenever the event flow, the pixel size or the map changes; while the map is
    // null, nothing is collected.
    LaunchedEffect(recenterEvents, pxSize, mapUiState.value) {
        if (mapUiState.value != null) {
            recenterEvents.collect { mapCoordinator.fitCamera(pxSize, true) }
        }
    }
    // This runs when uuid changes or the composable leaves. It detaches listeners, clears the map
    // and resets the route flags, so the reused coordinator starts from nothing for the next uuid.
    DisposableEffect(uuid) { onDispose { mapCoordinator.release(); mapCoordinator.googleMap?.let { map -> map.clear(); map.setOnCameraMoveStartedListener(null); map.setOnCameraIdleListener(null); map.setOnMarkerClickListener(null) }; mapCoordinator.googleMap = null; mapCoordinator.routePoints = null; mapCoordinator.lastRouteKey = null; mapCoordinator.routeFitted = false; mapCoordinator.pendingUpdate = false; mapUiState.value = null } }
    // Keyed like the view, so a new uuid shows its new map view (the old one is destroyed above).
    // update runs again on each recomposition with the latest arguments.
    key(uuid) { AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize(), update = { MapViewUpdater(mapUiState, mapCoordinator, pxSize, isActive, title, origin, destination, waypoints ?: ArrayList(), context, drivers, selectedIndex, onShowRecenterChanged) }) }
}
