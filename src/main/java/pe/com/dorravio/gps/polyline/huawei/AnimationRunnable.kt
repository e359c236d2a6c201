/*
 * Runs one animation frame for a HuaweiAnimatePolyline and then reposts itself on the polyline's
 * handler every 16 ms. Each frame drops leading points from the foreground line and sets the
 * background line's alpha from the time elapsed.
 */
package pe.com.dorravio.gps.polyline.huawei

import pe.com.dorravio.gps.polyline.Curve
import pe.com.dorravio.gps.polyline.lerp
import pe.com.dorravio.gps.polyline.withAlpha

internal class AnimationRunnable(private val polyline: HuaweiAnimatePolyline) : Runnable {
    override fun run() {
        try {
            val t: Float = (polyline.elapsed / polyline.duration).toFloat()
            val segmentProgress = lerp(Curve.Cubic.instance.easeOutCubic(t), 1f, polyline.segmentCount).toInt()
            val targetAlpha = lerp(Curve.Circular.instance.easeInCircular(t), 0.3f, 1f)

            if (polyline.points.isNotEmpty()) {
                // Clamping keeps subList valid when the eased index passes the last point, and a
                // single point is passed whole.
                val startIndex = segmentProgress.coerceIn(0, polyline.points.size - 1)
                polyline.currentSegment.points = if (polyline.points.size == 1) polyline.points else polyline.points.subList(startIndex, polyline.points.size)
            }
            polyline.backgroundSegment.color = polyline.color.withAlpha(targetAlpha)
            polyline.elapsed += 16.0 // Update every 16ms (approximately 60 FPS)
            // Resetting to zero restarts the loop, so t never exceeds 1 at the next frame.
            if (polyline.elapsed > polyline.duration) {
                polyline.elapsed = 0.0
            }

            polyline.handler.postDelayed(this, 16)
        } catch (e: Exception) {
            // A failed frame is still rescheduled, so the loop keeps going.
            polyline.handler.postDelayed(this, 16)
        }
    }
}
