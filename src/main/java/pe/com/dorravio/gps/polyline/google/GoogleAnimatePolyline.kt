/*
 * Animates a route on a GoogleMap: a main-thread loop trims leading points off one polyline each
 * frame while fading in a full-path copy underneath, and two dashed polylines mark the origin and
 * destination legs. setPoints densifies the route and feeds the loop through points and
 * pointCount; createSegments must run before start.
 */
package pe.com.dorravio.gps.polyline.google

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import pe.com.dorravio.gps.polyline.Curve
import pe.com.dorravio.gps.polyline.lerp
import pe.com.dorravio.gps.polyline.withAlpha

class GoogleAnimatePolyline(
    mapView: GoogleMap,
    originWhereabouts: List<LatLng>,
    destinyWhereabouts: List<LatLng>
) {


    /**
     * Posts on the main looper because map polylines are changed on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var points: List<LatLng> = emptyList()
    private var color: Int = Color.BLACK
    private var width = 7f
    private lateinit var currentSegment: Polyline
    private lateinit var backgroundSegment: Polyline
    private lateinit var starPolyline: Polyline
    private lateinit var endPolyline: Polyline
    private var duration: Double = 3.0
    /**
     * Elapsed cycle seconds; at 0.016 per 16 ms frame, a 3.0 cycle lasts about 188 frames before
     * resetting to 0.
     */
    private var progress = 0.0
    private var pointCount = 0

    private val animationRunnable = object : Runnable {
        override fun run() {
            try {
                val t = (progress / duration).toFloat()
                val visiblePoints =
                    lerp(
                        Curve.Cubic.easeOutCubic(t),
                        1f,
                        pointCount.toFloat(),
                    ).toInt()
                val alpha = lerp(
                    Curve.Circular.easeInCircular(t),
                    0.3f,
                    1f
                )

                if (points.isNotEmpty()) {
                    // Clamping keeps subList valid: with 100 points, a trim index of 100 becomes
                    // 99, leaving only the last point drawn.
                    val splitIndex = visiblePoints.coerceIn(0, points.size - 1)

                    currentSegment.points =
                        if (points.size == 1) points
                        else points.subList(
                            splitIndex,
                            points.size
                        )
                }

                // The full-path copy is tinted with the eased alpha between 0.3 and 1.
                backgroundSegment.color = color.withAlpha(alpha)

                progress += 0.016
                if (progress > duration) {
                    progress = 0.0
                }
                handler.postDelayed(this, 16)
            } catch (e: Exception) {
                handler.postDelayed(this, 16)
            }
        }
    }

    private fun createSegments( mapView: GoogleMap) {
        currentSegment = mapView.addPolyline(PolylineOptions().addAll(points))
        currentSegment.width = width
        currentSegment.color = color

        backgroundSegment = mapView.addPolyline(PolylineOptions().addAll(points))
        backgroundSegment.width = width
    }

    private fun updateSegments() {
        currentSegment.points = points
        backgroundSegment.points = points
        backgroundSegment.color = color
    }

    init {
        createSegments(mapView)
        start()

        // The origin leg is dashed (6 px dash, 6 px gap); frames posted by start() never touch it.
        starPolyline = mapView.addPolyline(
            PolylineOptions()
                .addAll(originWhereabouts)
        )
        starPolyline.color = color
        starPolyline.width = width
        starPolyline.pattern = listOf(
            Dash(6f),
            Gap(6f)
        )

        endPolyline = mapView.addPolyline(
            PolylineOptions()
                .addAll(destinyWhereabouts)
        )
        endPolyline.color = color
        endPolyline.width = width
        endPolyline.pattern = listOf(
            Dash(6f),
            Gap(6f)
        )


    }

    fun getPoints(): List<LatLng> = points
    fun getColor(): Int = color
    fun setPoints(value: List<LatLng>) {
        // Densifies the route so consecutive points lie at most 15 m apart, giving the trim finer
        // steps; a 45 m leg gains two intermediate points, floating error aside.
        points = value.toMutableList().apply {
            limitSegmentLength(15.0)
        }
        pointCount = points.size
        updateSegments()
    }

    /**
     * Recolors all four lines; a running loop reapplies the background's fade alpha on the next
     * frame.
     */
    fun setColor(value: Int) {
        color = value
        currentSegment.color = color
        backgroundSegment.color = color
        starPolyline.color = color
        endPolyline.color = color
    }

    fun setWidth(value: Float) {
        width = value
        currentSegment.width = width
        backgroundSegment.width = width
        starPolyline.width = width
        endPolyline.width = width
    }

    /**
     * Shows the full route, hides the background, then posts the first frame.
     */
    fun start() {
        currentSegment.setPoints(points)
        backgroundSegment.color = color.withAlpha(0f)
        handler.post(animationRunnable)
    }

   /**
    * Cancels pending frames and leaves both route lines full and opaque.
    */
   fun stop() {
        handler.removeCallbacks(animationRunnable)
        currentSegment.setPoints(points)
        backgroundSegment.color = color
    }


    /**
     * Takes all four lines off the map; it does not cancel the frame loop, which stop() does.
     */
    fun removePolylines() {
        currentSegment.remove()
        backgroundSegment.remove()
        starPolyline.remove()
        endPolyline.remove()
    }
}
