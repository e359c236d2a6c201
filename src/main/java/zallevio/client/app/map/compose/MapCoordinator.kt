/*
 * Draws a route with origin, waypoint and destination markers, label bubbles and live driver
 * markers on a Google Map. The caller sets googleMap and mapView; until both are set, camera
 * fitting and bubble placement do nothing. showRoute stores the endpoints and builds a key from
 * the encoded polyline and coordinates. When the key changes, it tears down the previous drawing,
 * decodes and animates the new route, fits the camera on the first draw only, and then places the
 * markers and bubbles. updateDrivers matches incoming driver snapshots to markers by id, and
 * release tears everything down once.
 */
package zallevio.client.app.map.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.util.LruCache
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
import zallevio.client.app.map.compose.markers.BubbleMarker
import zallevio.client.app.map.compose.polyline.RoutePolylineAnimator

class MapCoordinator(
    context: Context,
    private val originLabel: String,
    private val destinationLabel: String,
    private val carTypeId: String?,
    val labelProvider: () -> Any?,
) {
    val context = context
    companion object {
        /**
         * Renders a coordinate with six decimals, or "nil" for null, so route keys compare
         * positions at a fixed precision; (1.5, 2.0) becomes "1.500000,2.000000".
         */
        private fun LatLng?.format(): String {
            if (this == null) return "nil"
            return String.format("%.6f,%.6f", latitude, longitude)
        }
    }
    var googleMap: GoogleMap? = null
    var mapView: MapView? = null

    /**
     * Called with false after every camera fit that fitCamera performs.
     */
    var onCameraMoved: ((Boolean) -> Unit)? = null

    private var routeAnimator: RoutePolylineAnimator? = null
    var routePoints: List<LatLng>? = null
    private var origin: LatLng? = null
    private var destination: LatLng? = null
    private var waypoints: List<LatLng> = emptyList()
    /**
     * Set after the first fit in showRoute; while it stays true, later route changes redraw the
     * route without moving the camera.
     */
    var routeFitted: Boolean = false
    /**
     * Key of the last route drawn; an identical key makes showRoute skip the redraw.
     */
    var lastRouteKey: String? = null

    /**
     * Extra bottom padding in pixels, passed to the bubbles and used by showRoute when it fits the
     * camera.
     */
    var bottomPadding: Int = 0
    /**
     * Makes release a no-op after its first call.
     */
    var released = false
    @JvmField var pendingUpdate = false

    private var originMarker: Marker? = null
    private var destinationMarker: Marker? = null
    private val waypointMarkers = mutableListOf<Marker>()
    private var originBubble: BubbleMarker? = null
    private var destinationBubble: BubbleMarker? = null
    /**
     * Driver markers keyed by driver id; the key is nullable, so every driver without an id shares
     * one entry.
     */
    private val driverMarkers = mutableMapOf<String?, MarkerView>()

    private val originIcon by lazy { descriptorFor(R.drawable.ui_marker_origin) }
    private val waypointIcon by lazy { descriptorFor(R.drawable.ui_marker_destiny) }
    /**
     * Holds up to 10 rendered descriptors keyed by drawable resource id, evicting the least
     * recently used.
     */
    private val descriptorCache = object : LruCache<Int, BitmapDescriptor>(10) {}

    /**
     * Re-places both label bubbles against the current map, view and bottomPadding; it returns
     * without doing anything until both googleMap and mapView are set.
     */
    fun refreshBubbles() {
        val map = googleMap ?: return
        val view = mapView ?: return
        val padding = bottomPadding
        originBubble?.updatePlacement(map, view, padding)
        destinationBubble?.updatePlacement(map, view, padding)
    }

    // Renders the drawable into a bitmap once and caches the resulting descriptor.
    fun descriptorFor(resId: Int): BitmapDescriptor {
        descriptorCache.get(resId)?.let { return it }
        // The non-null assertion throws if the resource id has no drawable.
        val drawable = ContextCompat.getDrawable(context, resId)!!
        // A drawable without an intrinsic size, such as a plain colour, reports -1 and is drawn at
        // the 48-pixel fallback instead.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 48
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 48
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        descriptorCache.put(resId, descriptor)
        return descriptor
    }

    fun fitCamera(extraBottomPadding: Int, animate: Boolean) {
        val map = googleMap ?: return
        val view = mapView ?: return
        // Before layout the view has zero size and padding cannot be clamped, so the fit is
        // retried with the same arguments after the view is laid out.
        if (view.width <= 0 || view.height <= 0) {
            view.post { fitCamera(extraBottomPadding, animate) }
            return
        }
        // Side padding is in raw pixels, while the top and bottom values are scaled by display
        // density.
        val padding = 60
        val topPadding = (60 * view.context.resources.displayMetrics.density).toInt()
        val bottomPadding = (160 * view.context.resources.displayMetrics.density).toInt() + extraBottomPadding

        // Each padding is kept below half the view so the area left for the bounds stays positive.
        // For example, a 1080x800 view at density 3 gives top 180 and bottom 480; maxVertical is
        // 399, so the bottom becomes 399 and the top stays 180.
        val maxHorizontal = (view.width / 2) - 1
        val maxVertical = (view.height / 2) - 1
        val horizontalPadding = if (padding >= maxHorizontal) maxHorizontal else padding
        val topClamped = if (topPadding >= maxVertical) maxVertical else topPadding
        val bottomClamped = if (bottomPadding >= maxVertical) maxVertical else bottomPadding
        map.setPadding(horizontalPadding, topClamped, horizontalPadding, bottomClamped)

        // A decoded route with at least two points takes precedence over the marker positions.
        val routePoints = this.routePoints
        if (routePoints != null && routePoints.size > 1) {
            val bounds = LatLngBounds.builder().apply {
                routePoints.forEach { include(it) }
            }.build()
            if (bounds != null) {
                // The padding here is 0 because the map padding set above already reserves the
                // margins.
                val update = CameraUpdateFactory.newLatLngBounds(bounds, 0)
                if (animate) {
                    map.animateCamera(update)
                } else {
                    map.moveCamera(update)
                }
                onCameraMoved?.invoke(false)
                return
            }
        }

        // Falls back to framing the origin, then the waypoints, then the destination, whichever of
        // them are present.
        val pointsList = mutableListOf<LatLng>()
        origin?.let { pointsList.add(it) }
        pointsList.addAll(waypoints)
        destination?.let { pointsList.add(it) }
        // A single point gives bounds with no extent, so the camera centres on it at zoom 16
        // instead.
        if (pointsList.size == 1) {
            val update = CameraUpdateFactory.newLatLngZoom(pointsList.first(), 16f)
            if (animate) {
                map.animateCamera(update)
            } else {
                map.moveCamera(update)
            }
            onCameraMoved?.invoke(false)
            return
        }

        // With no points at all, bounds stay null, the camera does not move and onCameraMoved is
        // not called.
        val bounds = if (pointsList.size > 1) {
            LatLngBounds.builder().apply {
                pointsList.forEach { include(it) }
            }.build()
        } else {
            null
        }
        if (bounds != null) {
            val update = CameraUpdateFactory.newLatLngBounds(bounds, 0)
            if (animate) {
                map.animateCamera(update)
            } else {
                map.moveCamera(update)
            }
            onCameraMoved?.invoke(false)
        }
    }

    fun updateDrivers(context: Context, driversIncoming: List<DriverSnapshot>, activeOrderStatus: Int?) {
        val idsToKeep = mutableSetOf<String?>()
        // A non-empty carTypeId overrides the order status; otherwise status 1 gives Black, 3
        // gives Van and anything else, including null, gives Red. The chosen type only affects
        // markers created in this call.
        val carType = when {
            !carTypeId.isNullOrEmpty() -> CarType.Downloaded(carTypeId)
            activeOrderStatus == 1 -> CarType.Black
            activeOrderStatus == 3 -> CarType.Van
            else -> CarType.Red
        }

        for (driver in driversIncoming) {
            val id: String? = driver.id
            val newPos = LatLng(driver.lat, driver.lng)
            idsToKeep.add(id)

            val existing = driverMarkers[id]
            if (existing != null) {
                val oldPos = existing.position.let { pos -> LatLng(pos.latitude, pos.longitude) }
                val distanceResult = FloatArray(1)
                Location.distanceBetween(oldPos.latitude, oldPos.longitude, newPos.latitude, newPos.longitude, distanceResult)
                val distance = distanceResult[0]
                // A jump of more than 250 m only flags the marker as dirty without moving it, a
                // move of 1 to 250 m is passed to updatePosition, and a move of 1 m or less is
                // ignored. A 300 m jump, for example, leaves the marker where it was.
                if (distance > 250f) {
                    existing.dirty = true
                } else if (distance > 1.0f) {
                    existing.updatePosition(newPos, null)
                }
            } else {
                // Without a map this returns from the whole method, so the removal pass below is
                // skipped for this call.
                val map = googleMap ?: return
                val driverMarker = MarkerView(
                    markerId = id.orEmpty(),
                    context = context,
                    position = newPos,
                    googleMap = map,
                    polylineManager = PolylineManager(context, map),
                    rotation = driver.bearing,
                    carType = carType
                )
                driverMarker.marker?.isVisible = true
                // A new marker starts with an empty animation queue.
                driverMarker.animationQueue.reset()
                driverMarkers[id] = driverMarker
            }
        }

        // Drivers missing from the incoming list are reset and dropped, so an empty list removes
        // every driver marker.
        val toRemove = driverMarkers.keys - idsToKeep
        for (id in toRemove) {
            driverMarkers[id]?.reset()
            driverMarkers.remove(id)
        }
    }

    /**
     * Removes the route animator, markers, bubbles and driver markers, then hides the map view
     * rather than destroying it.
     */
    fun release() {
        if (released) return
        released = true
        routeAnimator?.dispose()
        routeAnimator = null
        originMarker?.remove()
        originMarker = null
        destinationMarker?.remove()
        destinationMarker = null
        waypointMarkers.forEach { it.remove() }
        waypointMarkers.clear()
        originBubble?.remove()
        originBubble = null
        destinationBubble?.remove()
        destinationBubble = null
        driverMarkers.values.forEach { it.reset() }
        driverMarkers.clear()
        mapView?.setVisibility(android.view.View.GONE)
    }

    fun showRoute(
        map: GoogleMap,
        encodedRoute: String?,
        origin: LatLng?,
        destination: LatLng?,
        waypoints: ArrayList<LatLng>,
    ) {
        // The endpoints are stored before the key check, so fitCamera uses the latest positions
        // even when nothing is redrawn.
        this.origin = origin
        this.destination = destination
        this.waypoints = waypoints
        val waypointsKey = waypoints.joinToString("|") { it.format() }
        // The key joins the polyline, origin, destination and waypoints with "||", so any change
        // in them forces a full redraw.
        val nextKey = listOf(
            encodedRoute ?: "nil",
            origin.format(),
            destination.format(),
            waypointsKey,
        ).joinToString("||")
        // With the same route, only the bubbles are re-placed, for example after bottomPadding has
        // changed.
        if (nextKey == lastRouteKey) {
            refreshBubbles()
            return
        }
        lastRouteKey = nextKey
        // Everything from the previous route is removed before drawing, so markers and polylines
        // never pile up across redraws.
        routeAnimator?.dispose()
        routeAnimator = null
        originMarker?.remove()
        originMarker = null
        destinationMarker?.remove()
        destinationMarker = null
        waypointMarkers.forEach { it.remove() }
        waypointMarkers.clear()
        originBubble?.remove()
        originBubble = null
        destinationBubble?.remove()
        destinationBubble = null
        routePoints = null
        if (!encodedRoute.isNullOrBlank()) {
            val decoded = PolyUtil.decode(encodedRoute)
            if (decoded.size > 1) {
                // routePoints is assigned only here, so a blank or one-point route leaves it
                // null and fitCamera falls back to the marker positions.
                routePoints = decoded
                // The animator draws on the map passed in as a parameter, while the markers below
                // use the googleMap field.
                val animator = RoutePolylineAnimator(map).apply {
                    setRouteColor(BrandColors.primary.toArgb())
                    createPolyline()
                    durationMs = 450
                    headLengthMeters = 90.0
                    frameDelayMs = 180L
                    baseAlpha = 0.25f
                    basePolyline?.setColor(RoutePolylineAnimator.withAlpha(routeColor, 0.25f))
                    pulseFraction = 0.25
                    segmentCount = 24
                    minSpacingMeters = 40.0
                }
                routeAnimator = animator
                val routeStart = decoded.first()
                val routeEnd = decoded.last()
                // Connectors join the origin to the route's first point and the destination to its
                // last point, and are drawn only when both endpoints are known.
                if (origin != null && destination != null) {
                    animator.setConnectors(
                        listOf(origin, routeStart),
                        listOf(destination, routeEnd),
                    )
                }
                animator.setRoute(decoded)
                animator.start()
                // The camera is fitted only once, after routePoints is set, so a route of two or
                // more points frames the polyline and anything else frames the markers.
                if (!routeFitted) {
                    fitCamera(bottomPadding, animate = false)
                    routeFitted = true
                }
            } else {
                if (!routeFitted) {
                    fitCamera(bottomPadding, animate = false)
                    routeFitted = true
                }
            }
        } else {
            if (!routeFitted) {
                fitCamera(bottomPadding, animate = false)
                routeFitted = true
            }
        }

        // Without googleMap the route stays drawn but no markers or bubbles are added.
        val map = googleMap ?: return
        val context = context
        origin?.let {
            // Origin and destination markers use z-index 30, which keeps them above the waypoint
            // markers at 20.
            originMarker = map.addMarker(
                MarkerOptions()
                    .position(it)
                    .icon(originIcon)
                    .zIndex(30f)
            )
            // A label bubble is created only for a non-blank label.
            if (originLabel.isNotBlank()) {
                originBubble = BubbleMarker(context, originLabel, it).apply { this.map = map; placeAt(position) }
            }
        }

        waypointMarkers.clear()
        for (pos in waypoints) {
            val marker = map.addMarker(
                MarkerOptions()
                    .position(pos)
                    .icon(waypointIcon)
                    .zIndex(20f)
            )
            if (marker != null) {
                waypointMarkers.add(marker)
            }
        }

        // The destination marker reuses the waypoint icon.
        destination?.let {
            destinationMarker = map.addMarker(
                MarkerOptions()
                    .position(it)
                    .icon(waypointIcon)
                    .zIndex(30f)
            )
            if (destinationLabel.isNotBlank()) {
                destinationBubble = BubbleMarker(context, destinationLabel, it).apply { this.map = map; placeAt(position) }
            }
        }

        refreshBubbles()
    }
}
