/*
 * Draws a rounded 18-point starburst centred in the draw area, filled with a two-colour gradient.
 * Each call rebuilds the vertices from the current size, rounds them into one closed path, and
 * then fills and outlines that path.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class BurstRingDrawer(
    /** Fraction of the radius reached by the "valley" vertices between spikes. */
    val innerRatio: Float,
    /** Scales how far each corner is rounded off; the factor is clamped to 0.04..0.2. */
    val roughness: Float,
    val startColor: Color,
    val endColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(receiver: DrawScope) {
        val cx = receiver.size.width / 2f
        val cy = receiver.size.height / 2f
        // The radius comes from the shorter side so the shape always fits. For example, a 200 x
        // 100 area gives outerR 50 centred at (100, 50), and innerRatio 0.6 gives innerR 30.
        val outerR = receiver.size.minDimension / 2f
        val innerR = innerRatio * outerR

        // 18 outer + 18 inner vertices, alternating.
        val spikes = 18
        val vertices = buildList(spikes * 2) {
            for (i in 0..<spikes * 2) {
                val angle = (i * Math.PI * 2 / (spikes * 2)).toFloat()
                val r = if (i % 2 == 0) outerR else innerR
                add(
                    Offset(
                        cos(angle) * r + cx,
                        sin(angle) * r + cy,
                    )
                )
            }
        }

        // Round every corner with a quadratic curve through the vertex,
        // cutting in from both neighbouring edges.
        val path = Path().apply {
            val size = vertices.size
            for (i in vertices.indices) {
                val prev = vertices[(i - 1 + size) % size]
                val cur = vertices[i]
                val next = vertices[(i + 1) % size]
                // This is the shorter adjacent edge (floored at 1) over outerR, times the clamped
                // roughness factor, and it is passed to lerpOffset for both neighbours. With radii
                // 50 and 30, each edge is about 21.1, so roughness 0.2 gives about 0.042.
                val bulge = max(
                    1f,
                    min(
                        hypot(cur.x - prev.x, cur.y - prev.y),
                        hypot(next.x - cur.x, next.y - cur.y),
                    ),
                ) / outerR * (roughness * 0.5f).coerceIn(0.04f, 0.2f)
                val c2 = lerpOffset(cur, prev, bulge)
                val c3 = lerpOffset(cur, next, bulge)
                // Later corners draw a straight edge from the previous curve's end to this entry
                // point. The vertex is only a control point, so the outline never reaches it.
                if (i == 0) {
                    moveTo(c2.x, c2.y)
                } else {
                    lineTo(c2.x, c2.y)
                }
                quadraticTo(cur.x, cur.y, c3.x, c3.y)
            }
            close()
        }

        // With no offsets given, the gradient spans the draw area diagonally, and the outline is
        // drawn over the fill.
        receiver.drawPath(path, Brush.linearGradient(listOf(startColor, endColor)), alpha = 1f, style = Fill)
        receiver.drawPath(path, Color.DarkGray.copy(alpha = 0.06f), alpha = 1f, style = Stroke(1.2f))
    }
}
