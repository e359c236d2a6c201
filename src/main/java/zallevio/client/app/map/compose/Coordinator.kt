package zallevio.client.app.map.compose

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.core.view.doOnNextLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.PolyUtil
import zallevio.client.app.map.CarType
import zallevio.client.app.map.PolylineManager
import zallevio.client.app.map.components.marker.MarkerView
import zallevio.client.app.map.compose.markers.BubbleMarker
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/**
 * Owns what the trip map draws for one service: the driver's car, the route of the trip and a
 * label bubble at the destination, and keeps the camera on them until the user moves the map.
 */
class Coordinator(
    private val context: Context,
    val serviceId: String,
    private val routeBottomPadding: Double,
    private val originLatitude: Double,
    private val originLongitude: Double,
    private val driverIcon: String?,
    private val onDriverClick: (Marker) -> Unit,
    private val onMapLoaded: (GoogleMap) -> Unit,
    private val onRouteError: () -> Unit,
) {
    enum class RebuildReason { FIRST_ATTACH, PROPS_UPDATE }

    @JvmField var googleMap: GoogleMap? = null
    @JvmField var mapView: MapView? = null
    /** Set by a gesture, which clears [followCamera]; a recenter request resets both. */
    @JvmField var userMoved = false
    @JvmField var followCamera = true
    /** Told true when the user moves the map away, false once it is recentred. */
    @JvmField var onCameraMove: ((Boolean) -> Unit)? = null
    var onShowRecenterChanged: ((Boolean) -> Unit)?
        get() = onCameraMove
        set(value) { onCameraMove = value }

    var fitPending = false
    var polylineManager: PolylineManager? = null
    var onReady: ((GoogleMap?) -> Unit)? = null

    val markerViews = mutableMapOf<String, MarkerView>()
    var driverMarker: Marker? = null
    var routeBubbleMarker: Marker? = null
    var routeBubbleMarkerView: BubbleMarker? = null
    var routeUpdateRunnable: Runnable? = null
    val handler = Handler(Looper.getMainLooper())

    private var driverPosition: LatLng? = null
    private var destination: LatLng? = null

    fun attach(context: Context, map: GoogleMap, view: MapView) {
        googleMap = map
        mapView = view
        fitPending = false
        map.setPadding(16, 16, 16, routeBottomPadding.toInt())
        map.setOnCameraMoveStartedListener(CameraListener(this))
        map.setOnCameraIdleListener(CameraListener(this))
        map.setOnMapClickListener(MapClickHandler(this))
        map.setOnMarkerClickListener { marker ->
            if (marker == driverMarker) onDriverClick(marker)
            true
        }
        map.setOnMapLoadedCallback { onMapLoaded(map) }
        polylineManager = PolylineManager(context, map).apply { drawPolyline() }
    }

    /**
     * Draws [response]: the car at the service's location, the route, and [label] at the
     * destination when [showBubble] is set. The camera follows unless the user moved it.
     */
    fun rebuild(response: BeanOngoingResponse?, label: String, reason: RebuildReason, showBubble: Boolean) {
        val map = googleMap ?: return
        if (response == null) return
        response.destinations?.lastOrNull()?.let { d ->
            val lat = d.latitude
            val lng = d.longitude
            if (lat != null && lng != null) destination = LatLng(lat, lng)
        }
        val location = response.location
        val lat = location?.latitude
        val lng = location?.longitude
        if (lat != null && lng != null) {
            val position = LatLng(lat, lng)
            driverPosition = position
            val car = markerViews[serviceId]
            if (car == null) {
                val carType = if (!driverIcon.isNullOrEmpty()) CarType.Downloaded(driverIcon) else CarType.Red
                val view = MarkerView(serviceId, context, position, map, polylineManager ?: PolylineManager(context, map),
                    (location.bearing ?: 0f).toDouble(), carType)
                markerViews[serviceId] = view
                driverMarker = view.marker
            } else {
                val distance = FloatArray(1)
                Location.distanceBetween(car.position.latitude, car.position.longitude, lat, lng, distance)
                // As the other map coordinators: a jump over 250 m only marks the car dirty.
                if (distance[0] > 250f) car.dirty = true else if (distance[0] > 1f) car.updatePosition(position, null)
            }
        }

        // A response without a route keeps the route drawn (and saved) before.
        val encoded = response.route?.overviewPolyline
        if (encoded != null) {
            routeUpdateRunnable?.let { handler.removeCallbacks(it) }
            routeUpdateRunnable = Runnable { showRoute(encoded) }.also { handler.post(it) }
        }

        routeBubbleMarkerView?.remove()
        routeBubbleMarker = null
        routeBubbleMarkerView = null
        val target = destination
        if (showBubble && label.isNotBlank() && target != null) {
            routeBubbleMarkerView = BubbleMarker(context, label, target).apply { this.map = map; placeAt(position) }
            routeBubbleMarker = routeBubbleMarkerView?.marker
            refreshBubbles()
        }

        if (reason == RebuildReason.FIRST_ATTACH || followCamera) recenter()
    }

    fun showRoute(encoded: String?) {
        val manager = polylineManager ?: return
        val points = if (encoded.isNullOrBlank()) emptyList() else runCatching { PolyUtil.decode(encoded) }.getOrElse {
            onRouteError()
            return
        }
        manager.updatePolyline(points)
        manager.drawPolyline()
    }

    fun hasLiveRoutePolyline(): Boolean = (polylineManager?.totalDistanceKm() ?: 0.0) > 0.0

    fun resetCameraState() {
        userMoved = false
        followCamera = true
    }

    /** Shows the car and the destination (or the pickup while the car has no position). */
    fun recenter() {
        val map = googleMap ?: return
        val points = listOfNotNull(driverPosition ?: LatLng(originLatitude, originLongitude), destination)
        val update = if (points.size > 1) {
            CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().apply { points.forEach { include(it) } }.build(), 0)
        } else {
            CameraUpdateFactory.newLatLngZoom(points.first(), 16f)
        }
        val view = mapView ?: return
        // Bounds cannot be fitted before layout: the view measures 0x0 until then, so wait for its layout.
        if (view.width == 0 || view.height == 0) {
            view.doOnNextLayout { recenter() }
            return
        }
        map.animateCamera(update, 550, null)
        followCamera = true
        onCameraMove?.invoke(false)
    }

    fun refreshBubbles() {
        val map = googleMap ?: return
        val view = mapView ?: return
        routeBubbleMarkerView?.updatePlacement(map, view, routeBottomPadding.toInt())
    }
}
