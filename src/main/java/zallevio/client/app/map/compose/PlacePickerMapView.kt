/*
 * Hosts a Google Maps MapView in Compose and rebuilds its entrance markers whenever place changes.
 * The view and the controller are remembered once. Lifecycle events reach the view through an
 * observer added in a DisposableEffect, and MapViewDestroyEffect destroys the view when it leaves.
 * The first LaunchedEffect clears the map and controller.markers, adds the markers, sets the
 * padding and then raises mapReady. The second effect waits for mapReady before calling
 * selectMarker, so selection never runs before the markers of the current place exist.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import zallevio.client.app.map.components.marker.PointMarkerStyle
import zallevio.client.app.map.components.marker.createMarkerIcon
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse

/**
 * Map of a place's entrances: one small point per entrance (tagged with its index), the selected
 * one enlarged and brought into view; tapping a point reports its index through [onSelect].
 */
@Composable
fun PlacePickerMapView(
    place: BeanGeoPlacesResponse,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    paddingStart: Dp,
    paddingTop: Dp,
    paddingEnd: Dp,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Both survive recomposition. onCreate gets null, so no saved map state is restored into the
    // view.
    val controller = remember { NativePlacePickerController(ctx) }
    val mapView = remember { MapView(ctx).apply { onCreate(null) } }
    // Stays false until the getMapAsync callback has added the markers; the selection effect
    // checks it.
    var mapReady by remember { mutableStateOf(false) }

    // Keyed on owner and view, so a new lifecycle owner gets its own observer. The returned
    // LifecycleObserverDisposable is this effect's cleanup.
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = MapViewLifecycleObserver(mapView)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    MapViewDestroyEffect(mapView, lifecycleOwner.lifecycle)

    // The reset runs at once, while the map work waits for getMapAsync, so a new place blocks
    // selection until its markers are in.
    LaunchedEffect(place) {
        mapReady = false
        mapView.getMapAsync { googleMap ->
            PlacePickerMapReadyCallback(controller, place, onSelect).onMapReady(googleMap)
            // Both the map and the list are emptied, so no marker of the previous place stays
            // selectable.
            googleMap.clear()
            controller.markers.clear()
            place.entrances?.forEachIndexed { index, entrance ->
                val lat = entrance.latitude ?: return@forEachIndexed
                val lng = entrance.longitude ?: return@forEachIndexed
                googleMap.addMarker(
                    MarkerOptions().position(LatLng(lat, lng))
                        .icon(createMarkerIcon(ctx, PointMarkerStyle.SMALL))
                        .anchor(0.5f, 0.5f)
                )?.let { marker ->
                    marker.tag = index
                    controller.markers.add(marker)
                }
            }
            with(density) {
                // Dp values become pixels at the current density, for example 16 dp at density 2.0
                // gives 32 px. The bottom padding is 0.
                googleMap.setPadding(paddingStart.roundToPx(), paddingTop.roundToPx(), paddingEnd.roundToPx(), 0)
            }
            // Set only after the markers are added, which restarts the selection effect below.
            mapReady = true
        }
    }

    // Place is a key too, so a new place with the same index is selected again once it is ready.
    LaunchedEffect(selectedIndex, mapReady, place) {
        if (mapReady) controller.selectMarker(selectedIndex)
    }

    // The factory returns the remembered view, so the same instance is kept across recompositions.
    AndroidView(factory = { mapView }, modifier = modifier)
}
