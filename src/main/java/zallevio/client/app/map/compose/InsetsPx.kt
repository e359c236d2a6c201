/*
 * Holds pixel insets for four sides, each zero by default, plus a helper that turns dp into whole
 * pixels.
 */
package zallevio.client.app.map.compose

import android.content.Context
import android.util.TypedValue

import kotlin.math.roundToInt

private data class InsetsPx(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {
    companion object {
        /**
         * Convierte dp a píxeles usando las métricas de pantalla del contexto.
         */
        fun dpToPx(dp: Float, context: Context): Int =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.resources.displayMetrics,
            ).roundToInt()
    }
}
