/*
 * Keeps a GoogleMap in step with a ride: it decodes an encoded route into an animated polyline,
 * places origin and destination markers, and syncs one marker per driver from each snapshot list.
 * updateRoute is skipped when its fingerprint matches the last call, so callers set map,
 * encodedPath, originLatLng and destinationLatLng first and bump routeVersion to force a redraw.
 * The first route with something to show starts a camera showcase coroutine. On each tick it
 * rereads routePoints and the two endpoints, so later updates change what it frames. release tears
 * all of this down once and hides mapView.
 */
package zallevio.client.app.map.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.util.LruCache
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.PolyUtil
import zallevio.client.app.R
import zallevio.client.app.compose.core.stores.DriverSnapshot
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.map.CarType
import zallevio.client.app.map.PolylineManager
import zallevio.client.app.map.components.marker.MarkerView
import zallevio.client.app.map.compose.polyline.RoutePolylineAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * carTypeName, when non-empty, overrides the vehicle code in updateDrivers. routeVersion is part
 * of the route key, so changing it makes the next updateRoute redraw even with identical geometry.
 */
class AndroidCoordinator(
    private val context: Context,
    private val carTypeName: String?,
    var routeVersion: Int,
) {
    /**
     * While null, updateRoute, updateDrivers and both camera helpers return without doing
     * anything.
     */
    var map: GoogleMap? = null

    /**
     * Holds up to 8 rasterized icons keyed by drawable resource id, so repeated route redraws
     * reuse the origin and destination bitmaps.
     */
    private val descriptorCache = object : LruCache<Int, BitmapDescriptor>(8) {}

    // Polyline refs
    var encodedPath: String? = null

    var originLatLng: LatLng? = null

    var destinationLatLng: LatLng? = null

    var routeAnimator: RoutePolylineAnimator? = null
        private set

    /**
     * Set only when decoding yields at least two points. The showcase reads it to decide between
     * route framing and endpoint-only framing.
     */
    var routePoints: List<LatLng>? = null
        private set

    // Route fingerprint to avoid repeated recreate
    var lastRouteKey: String? = null

    // Drivers
    val driverMarkers: LinkedHashMap<String, MarkerView> = LinkedHashMap()

    // Showcase
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Only release sets this back to false. After the first start, later updateRoute calls never
     * restart the loop; the running loop just picks up the new route state.
     */
    var showcaseActive: Boolean = false
        private set

    var showcaseStep: Int = 0
        private set

    var showcaseJob: Job? = null
        private set

    // Markers de origem/destino
    var originMarker: Marker? = null
        private set

    var destinationMarker: Marker? = null
        private set

    // Protect against double release
    var released: Boolean = false

    // MapView reference controlado pela Coordinator
    var mapView: MapView? = null

    /**
     * Rebuilds the polyline and endpoint markers only when the fingerprint changes. It then starts
     * the showcase the first time there is a usable route or an endpoint.
     */
    fun updateRoute() {
        val gm = map ?: return

        val path = encodedPath ?: "nil"
        // Coordinates are formatted to six decimals, so moves smaller than 0.000001 degrees leave
        // the key unchanged. For example, path "abc", origin (-23.5505201, -46.6333081), no
        // destination and version 3 give "abc||-23.550520,-46.633308||nil||3".
        val origin = originLatLng?.let { "${String.format("%.6f", it.latitude)},${String.format("%.6f", it.longitude)}" } ?: "nil"
        val dest = destinationLatLng?.let { "${String.format("%.6f", it.latitude)},${String.format("%.6f", it.longitude)}" } ?: "nil"

        val key = listOf(path, origin, dest, routeVersion.toString()).joinToString("||")
        // Identical inputs return here, leaving the existing animator and markers untouched.
        if (key == lastRouteKey) return
        lastRouteKey = key

        // Tear down current polyline
        routeAnimator?.dispose()
        // The old animator is disposed before a new one is built, so two polylines never animate
        // at once.
        routeAnimator = null

        // Tear down origin/dest markers
        originMarker?.remove()
        originMarker = null
        destinationMarker?.remove()
        destinationMarker = null

        // Cleared up front so that a blank or undecodable path leaves the showcase with no route
        // to fit.
        routePoints = null

        // Draw polyline
        encodedPath
            ?.takeIf { it.isNotBlank() }
            ?.let { enc ->
                val points = runCatching { PolyUtil.decode(enc) }.getOrDefault(emptyList())
                // A decode failure becomes an empty list, and a single point cannot form a line,
                // so both cases skip drawing.
                if (points.size > 1) {
                    routePoints = points

                    // The color is set and the polyline created first. The timing and shape fields
                    // are assigned after createPolyline, before start runs.
                    val animator = RoutePolylineAnimator(map = gm).apply {
                        setRouteColor(BrandColors.primary.toArgb())
                        createPolyline()

                        durationMs = 450
                        headLengthMeters = 90.0
                        frameDelayMs = 180L
                        baseAlpha = 0.25f
                        pulseFraction = 0.25
                        segmentCount = 24
                        minSpacingMeters = 40.0
                    }

                    // Se origin/dest existem, fazemos conectores animados
                    val origin = originLatLng
                    val dest = destinationLatLng
                    val connectorStart = points.first()
                    val connectorEnd = points.last()
                    // Connectors are added only when both endpoints are known. They join origin to
                    // the first route point and destination to the last one, bridging any gap
                    // between the pins and the road path.
                    if (origin != null && dest != null) {
                        animator.setConnectors(
                            listOf(origin, connectorStart),
                            listOf(dest, connectorEnd),
                        )
                        animator.setRoute(points)
                    } else {
                        animator.setRoute(points)
                    }

                    // The animator is stored before start, so a later updateRoute or release can
                    // dispose it.
                    routeAnimator = animator
                    animator.start()
                }
            }

        // Desenha markers de origem/destino
        originLatLng?.let { o ->
            val icon = getMarkerIcon(context, R.drawable.ui_marker_origin)
            // Both endpoint pins use zIndex 30 and share icons cached by getMarkerIcon.
            originMarker = gm.addMarker(
                MarkerOptions()
                    .position(o)
                    .icon(icon)
                    .zIndex(30f),
            )
        }
        destinationLatLng?.let { d ->
            val icon = getMarkerIcon(context, R.drawable.ui_marker_destiny)
            destinationMarker = gm.addMarker(
                MarkerOptions()
                    .position(d)
                    .icon(icon)
                    .zIndex(30f),
            )
        }

        // Ativa o showcase se houver rota, origem ou destino
        val needsShowcase = (routePoints?.size ?: 0) > 1 || originLatLng != null || destinationLatLng != null
        // Endpoints alone are enough to trigger the showcase, even without a drawable route.
        if (!showcaseActive && needsShowcase) {
            startShowcase()
        }
    }

    /**
     * The car type is resolved once per call. A non-empty carTypeName wins; otherwise vehicle 1
     * gives Black, 3 gives Van, and null or any other value gives Red. It only affects markers
     * created in this call.
     */
    fun updateDrivers(
        vehicle: Int?,
        drivers: List<DriverSnapshot>,
    ) {
        val gm = map ?: return
        val carType: CarType =
            if (!carTypeName.isNullOrEmpty()) {
                CarType.Downloaded(carTypeName)
            } else {
                when (vehicle) {
                    1 -> CarType.Black
                    3 -> CarType.Van
                    else -> CarType.Red
                }
            }

        // Both id sets are snapshotted before any mutation. Removals are therefore computed
        // against the markers that existed when the call began, and markers added below are never
        // removed in the same pass.
        val incomingIds = drivers.map { it.id }.toSet()
        val currentIds = driverMarkers.keys.toSet()

        // Add/update
        drivers.forEach { driver ->
            val id = driver.id
            val pos = LatLng(driver.lat, driver.lng)

            val marker = driverMarkers[id]
            if (marker == null) {
                // Each new driver gets its own PolylineManager. The marker is forced visible and
                // its animation queue is cleared, so it starts at the reported position and
                // bearing.
                val newMarkerView =
                    MarkerView(
                        markerId = id,
                        context = context,
                        position = pos,
                        googleMap = gm,
                        polylineManager = PolylineManager(context, gm),
                        rotation = driver.bearing,
                        carType = carType,
                    ).also {
                        it.marker?.isVisible = true
                        it.animationQueue.reset()
                    }
                driverMarkers[id] = newMarkerView
            } else {
                val prev = marker.position
                val next = pos

                // Location.distanceBetween writes the distance in meters into the first array
                // slot.
                val distanceM = FloatArray(1).let { res ->
                    Location.distanceBetween(prev.latitude, prev.longitude, next.latitude, next.longitude, res)
                    res.first()
                }

                // Jumps over 250 m only flag the marker dirty and do not move it. Moves between 1
                // and 250 m are handed to updatePosition, and moves of 1 m or less are ignored.
                // For example, 300 m sets dirty, 20 m animates, and 0.5 m does nothing.
                if (distanceM > 250f) {
                    // salto grande: marca o marker como sujo
                    marker.dirty = true
                } else if (distanceM > 1f) {
                    // movimento pequeno: atualiza a posição
                    marker.updatePosition(next, null)
                }
            }
        }

        // Remove ausentes
        val removed = currentIds - incomingIds
        // Each vanished driver's MarkerView is reset before its entry is dropped from the map.
        removed.forEach { id ->
            driverMarkers[id]?.reset()
            driverMarkers.remove(id)
        }
    }

    /**
     * Any previous job is cancelled before a new one starts, and the step counter restarts at 0.
     */
    private fun startShowcase() {
        showcaseActive = true
        showcaseStep = 0
        showcaseJob?.cancel()
        showcaseJob = scope.launch {
            // The loop exits after release, which both clears showcaseActive and cancels the job.
            while (isActive && showcaseActive) {
                val hasPath = (routePoints?.size ?: 0) > 1
                if (hasPath) {
                    // With a route, the camera cycles through four steps: fit route, origin, fit
                    // route again, destination. A missing endpoint skips its camera move but still
                    // uses up that tick.
                    when ((showcaseStep % 4)) {
                        0 -> fitCameraToRoute()
                        1 -> originLatLng?.let { moveCameraTo(it) }
                        2 -> fitCameraToRoute()
                        3 -> destinationLatLng?.let { moveCameraTo(it) }
                    }
                } else {
                    // Fallback: se houver origem e destino, mostra trajeto entre eles
                    val o = originLatLng
                    val d = destinationLatLng
                    if (o != null && d != null) {
                        // Without a route but with both endpoints, the camera cycles through three
                        // steps: a zero-padding bounds over the two pins, then origin, then
                        // destination.
                        val midStep = showcaseStep % 3
                        when(midStep) {
                            0 -> map?.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    LatLngBounds.builder().include(o).include(d).build(), 0
                                ), ANIM_MS, null
                            )
                            1 -> moveCameraTo(o)
                            2 -> moveCameraTo(d)
                        }
                    } else if (o != null) {
                        moveCameraTo(o)
                    } else if (d != null) {
                        moveCameraTo(d)
                    }
                }
                // Each step is followed by a 3000 ms pause, which is longer than the 1200 ms
                // camera animation, so moves do not overlap.
                showcaseStep++
                delay(AUTO_SHOWCASE_INTERVAL)
            }
        }
    }

    /**
     * Frames every decoded route point with zero padding, so the route touches the map edges.
     */
    private fun fitCameraToRoute() {
        val gm = map ?: return
        val pts = routePoints ?: return
        val builder = LatLngBounds.builder()
        for (p in pts) builder.include(p)
        val bounds = builder.build()
        gm.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), ANIM_MS, null)
    }

    /**
     * Centers on a single point at zoom 16.
     */
    private fun moveCameraTo(latLng: LatLng) {
        val gm = map ?: return
        gm.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                16f,
            ),
            ANIM_MS,
            null,
        )
    }

    /**
     * Rasterizes a drawable at its intrinsic size, falling back to 48 px on any side that reports
     * zero or less. The result is cached by resource id.
     */
    private fun getMarkerIcon(context: Context, resId: Int): BitmapDescriptor {
        val key = resId
        val cached = descriptorCache[key]
        if (cached != null) return cached

        val bitmapDrawable = ContextCompat.getDrawable(context, resId)!!
        val width = if (bitmapDrawable.intrinsicWidth > 0) bitmapDrawable.intrinsicWidth else 48
        val height = if (bitmapDrawable.intrinsicHeight > 0) bitmapDrawable.intrinsicHeight else 48
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Setting bounds to the whole canvas makes the drawable fill the bitmap.
        bitmapDrawable.setBounds(0, 0, canvas.width, canvas.height)
        bitmapDrawable.draw(canvas)

        val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        descriptorCache.put(key, descriptor)
        return descriptor
    }

    /**
     * The released flag makes repeated calls no-ops. The showcase is stopped before map objects
     * are removed, so the loop cannot move the camera during teardown.
     */
    fun release() {
        if (released) return
        released = true

        // Cancela showcase
        showcaseActive = false
        showcaseJob?.cancel()
        showcaseJob = null

        // Polyline / animator
        routeAnimator?.dispose()
        routeAnimator = null

        // Origin/dest markers
        originMarker?.remove()
        originMarker = null
        destinationMarker?.remove()
        destinationMarker = null

        // Drivers
        driverMarkers.values.forEach { it.reset() }
        // Each driver marker is reset before the map is cleared, mirroring the per-driver removal
        // in updateDrivers.
        driverMarkers.clear()

        // Esconde MapView
        mapView?.visibility = View.GONE
    }

    private companion object {
        /**
         * ANIM_MS is the duration of every camera animation in milliseconds.
         * AUTO_SHOWCASE_INTERVAL is the wait between showcase steps.
         */
        const val ANIM_MS = 1200
        const val AUTO_SHOWCASE_INTERVAL = 3000L
    }
}
