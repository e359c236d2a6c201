/*
 * Draws the layout's content first, then a diagonal highlight band over it, placed from a packed
 * direction vector and an animated progress value.
 */
package app.compose.shimmer

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.math.max

// Gambar konten, lalu pita gradien diagonal yang digeser sesuai progres animasi.
class ShimmerDrawer(
    private val baseVec: Long,
    private val progress: State<Float>,
    private val colors: List<Color>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()

        // Clamping to at least 1 keeps span positive on zero-sized layouts.
        val w = scope.size.width.coerceAtLeast(1f)
        val h = scope.size.height.coerceAtLeast(1f)
        // A 100x40 area gives span 150, so the band reaches 27 px to each side of its centre.
        val span = (max(w, h) * 1.5f)

        // The high 32 bits hold x and the low 32 bits hold y, both as raw float bits.
        val direction = Offset(
            Float.fromBits((baseVec shr 32).toInt()),
            Float.fromBits(baseVec.toInt())
        )
        val center = scope.size.center

        // Progress -1 puts the band span behind the centre along direction, and 1 puts it span
        // ahead, so it sweeps fully across.
        val off = Offset(
            x = direction.x * progress.value * span + center.x,
            y = direction.y * progress.value * span + center.y
        )

        val start = off - direction * (span * 0.18f)
        val end = off + direction * (span * 0.18f)

        val brush = Brush.linearGradient(colors = colors, start = start, end = end)
        val drawContext = scope.drawContext
        val previousSize = drawContext.size
        // The finally block restores the canvas state and the drawContext size even if drawRect
        // throws.
        drawContext.canvas.save()
        try {
            scope.drawRect(brush = brush, size = scope.size)
        } finally {
            drawContext.canvas.restore()
            drawContext.size = previousSize
        }
    }
}
