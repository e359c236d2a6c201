package zallevio.client.app.map.compose.polyline

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Draws a route twice: a faint base line with the whole route and an animated line that grows
 * from the start to the end (EXPAND) and then shrinks from the start (SHRINK), frame by frame
 * through [PolylineFrameCallback].
 */
class RoutePolylineAnimator(private val map: GoogleMap) {

    enum class Mode { EXPAND, SHRINK }

    @JvmField var running = false
    @JvmField var frameCallback: PolylineFrameCallback? = null
    @JvmField val choreographer: Lazy<Choreographer> = lazy { Choreographer.getInstance() }
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val pointQueue = ArrayDeque<LatLng>()
    @JvmField var routePoints: List<LatLng> = emptyList()
    @JvmField var polyline: Polyline? = null
    @JvmField var lastFrameNanos = 0L
    @JvmField var pointsPerSecond = 0.0
    @JvmField var mode = Mode.EXPAND
    @JvmField var headIndex = 0
    @JvmField var tailIndex = 0
    @JvmField var delayMillis = 0L
    @JvmField var maxQueueSize = Int.MAX_VALUE

    var routeColor = Color.BLACK
        private set
    var basePolyline: Polyline? = null
        private set
    private val connectors = mutableListOf<Polyline>()

    /** Time the line takes to grow over the whole route. */
    var durationMs = 1000
    var headLengthMeters = 0.0
    /** Pause between growing and shrinking. */
    var frameDelayMs: Long
        get() = delayMillis
        set(value) { delayMillis = value }
    var baseAlpha = 1f
    var pulseFraction = 0.0
    /** Most points the animated line holds at once. */
    var segmentCount: Int
        get() = maxQueueSize
        set(value) { maxQueueSize = value }
    var minSpacingMeters = 0.0

    fun setRouteColor(color: Int) {
        routeColor = color
        polyline?.color = color
        basePolyline?.color = withAlpha(color, baseAlpha)
    }

    fun createPolyline() {
        if (polyline != null) return
        basePolyline = map.addPolyline(PolylineOptions().width(8f).zIndex(1f).color(withAlpha(routeColor, baseAlpha)))
        polyline = map.addPolyline(PolylineOptions().width(8f).zIndex(2f).color(routeColor))
    }

    /** Lines from each end marker to the end of the route it belongs to. */
    fun setConnectors(vararg lines: List<LatLng>) {
        connectors.forEach { it.remove() }
        connectors.clear()
        lines.forEach { connectors.add(map.addPolyline(PolylineOptions().addAll(it).width(4f).color(routeColor))) }
    }

    fun setRoute(points: List<LatLng>) {
        routePoints = points.toList()
        basePolyline?.points = routePoints
        headIndex = 0
        tailIndex = 0
        mode = Mode.EXPAND
        pointQueue.clear()
        routePoints.firstOrNull()?.let { pointQueue.addLast(it) }
        polyline?.points = pointQueue.toList()
        if (durationMs > 0) pointsPerSecond = routePoints.size * 1000.0 / durationMs
    }

    fun start() {
        if (running || routePoints.isEmpty()) return
        running = true
        lastFrameNanos = 0L
        val callback = frameCallback ?: PolylineFrameCallback(this).also { frameCallback = it }
        choreographer.value.postFrameCallback(callback)
    }

    /** Stops the frame loop; the lines stay where they are. */
    fun finish() {
        running = false
    }

    fun dispose() {
        running = false
        frameCallback?.let { choreographer.value.removeFrameCallback(it) }
        frameCallback = null
        handler.removeCallbacksAndMessages(null)
        polyline?.remove()
        polyline = null
        basePolyline?.remove()
        basePolyline = null
        connectors.forEach { it.remove() }
        connectors.clear()
    }

    companion object {
        @JvmStatic
        fun withAlpha(color: Int, alpha: Float): Int =
            ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24) or (color and 0x00FFFFFF)
    }
}
