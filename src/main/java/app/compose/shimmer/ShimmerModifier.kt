/*
 * Adds an endlessly repeating shimmer to any modifier. An infinite transition moves progress from
 * -1 to 1, and a remembered ShimmerDrawer reads it on every draw.
 */
package app.compose.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import kotlin.math.cos
import kotlin.math.sin

fun Modifier.shimmer(
    highlightColor: Color
): Modifier = composed {
    val transition = rememberInfiniteTransition()
    // Each linear 1200 ms run restarts at -1, so the band jumps back after every sweep.
    val progress = transition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    val colors = listOf(Color.Transparent, highlightColor, Color.Transparent)
    // A 20 degree angle gives a unit direction of about (0.940, 0.342).
    val radians = Math.toRadians(20.0)
    val sine = sin(radians).toFloat()
    val cosine = cos(radians).toFloat()
    // Arah gradien (cos, sin) dikemas ke satu Long seperti Offset.
    val baseVec = ((cosine.toRawBits().toLong() shl 32) or (sine.toRawBits().toLong() and 0xffff_ffffL))

    // Keys compare by equality, so the colour list rebuilt on each recomposition recreates the
    // drawer only when highlightColor changes.
    val drawer = remember(progress, baseVec, colors) { ShimmerDrawer(baseVec, progress, colors) }
    then(Modifier.drawWithContent(drawer))
}
