/*
 * Hosts a Google MapView inside Compose, forwards the host lifecycle to it, and recenters the
 * camera on the target location each time the target's timestamp changes. The view is created once
 * and remembered. The GoogleMap arrives asynchronously and is stored in state, which restarts the
 * camera effect. A flag is set before each programmatic animation and cleared by the next idle
 * event, so moves during that animation do not reach onCameraMove. A flat grey box covers the map
 * until its tiles have loaded.
 */
package zallevio.client.app.map.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.core.map.TargetState

@SuppressLint("PotentialBehaviorOverride", "MissingPermission")
@Composable
fun SearchMapView(
    state: TargetState?,
    zoom: Float,
    onCameraMove: (LatLng) -> Unit,
    onCameraIdle: (Float, LatLng) -> Unit,
    modifier: Modifier = Modifier,
) {

    val ctx = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The view is built once, at the given zoom, from the target, or from a fixed fallback
    // coordinate when state or its location is null. Later changes to state or zoom do not rebuild
    // it. onCreate(null) starts the view with no saved instance state.
    val mapView = remember {
        MapView(
            ctx, GoogleMapOptions().camera(
                CameraPosition.fromLatLngZoom(
                    LatLng(
                        state?.location?.latitude ?: -12.0464,
                        state?.location?.longitude ?: -77.0428,
                    ),
                    zoom
                )
            )
                .compassEnabled(false)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false),
        ).apply {
            onCreate(null)
        }
    }
    var map by remember { mutableStateOf<GoogleMap?>(null) }
    var isMapLoaded by remember { mutableStateOf(false) }
    // Stays true from the start of a programmatic animation until the next camera-idle event.
    var animatingCamera by remember { mutableStateOf(false) }
    val location by SystemLocationManager.getInstance()
        .location.collectAsStateWithLifecycle()

    // Forward the host lifecycle to the MapView while this composable is active
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = MapViewLifecycleObserver(mapView)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    MapViewDestroyEffect(mapView, lifecycleOwner.lifecycle)

    LaunchedEffect(Unit) {
        mapView.getMapAsync { googleMap ->
            map = googleMap
            // Uses the location value at the moment this callback runs and is not updated
            // afterwards.
            googleMap.isMyLocationEnabled = location != null
            googleMap.setOnMapLoadedCallback { isMapLoaded = true }
            googleMap.setOnCameraMoveListener {
                if (!animatingCamera) {
                    onCameraMove(googleMap.cameraPosition.target)
                }
            }
            googleMap.setOnCameraIdleListener {
                animatingCamera = false
                onCameraIdle(googleMap.cameraPosition.zoom, googleMap.cameraPosition.target)
            }
        }
    }

    // Reruns when the target timestamp changes, when the map arrives, or when loading finishes, so
    // a target set before loading is still applied afterwards.
    LaunchedEffect(state?.ts, map, isMapLoaded){
        val targetState = state
        val googleMap = map
        if(googleMap != null && targetState != null){
            if(isMapLoaded) {
                animatingCamera = true
                // Stops any animation in progress so the new target replaces it.
                googleMap.stopAnimation()
                // Keeps the map's current zoom rather than the zoom parameter, so the camera only
                // recenters.
                val currentZoom = googleMap.cameraPosition.zoom
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(targetState.location.latitude, targetState.location.longitude),
                        currentZoom
                    )
                )
            }
        }
    }
    Box {
        AndroidView(
            factory = { mapView },
            modifier = Modifier.fillMaxSize()
        )
        // Stays visible until the map-loaded callback fires, hiding the map until its tiles are
        // drawn.
        if(!isMapLoaded){
            Box(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5), shape = RectangleShape))
        }
    }
}
