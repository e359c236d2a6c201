package pe.com.dorravio.gps.polyline

import android.graphics.Color

/** The point at fraction t of the way from start to end: lerp(0.5f, 1f, 3f) is 2f. */
fun lerp(t: Float, start: Float, end: Float): Float = start + (end - start) * t

/** This colour with its alpha set to alpha (0 transparent, 1 opaque). */
fun Int.withAlpha(alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))

fun toRadians(degrees: Double): Double = Math.toRadians(degrees)

fun toDegrees(radians: Double): Double = Math.toDegrees(radians)
