package pe.com.dorravio.gps.polyline

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Easing curves used by the polyline animation
 */
internal object Curve {
    object Cubic {
        /**
         * Fast start, slow finish: 0 maps to 0, 0.5 to 0.875, 1 to 1.
         */
        fun easeOutCubic(t: Float): Float = 1f - (1.0 - t).pow(3.0).toFloat()
    }

    object Circular {
        /**
         * Slow start, fast finish: 0.5 maps to about 0.134; an input beyond ±1 takes the root of a
         * negative and gives NaN.
         */
        fun easeInCircular(t: Float): Float = 1f - sqrt(1.0 - t * t).toFloat()
    }
}
