package zallevio.client.app.compose.designsystem.utils.effects

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Adds an animated brand shimmer sweep to this modifier chain.
 *
 * @receiver Modifier to be animated with the sweep shimmer.
 * @param baseColor Highlight tone of the sweeping wave.
 * @return A new [Modifier] with the shimmer overlay attached.
 */
fun Modifier.brandShimmer(baseColor: Color): Modifier = composed {
    // composed gives every element using this modifier its own transition, so separate skeletons
    // animate independently.
    val transition = rememberInfiniteTransition(label = "brandShimmer")
    // Progress rises linearly from 0 to 1 over 1200 ms, then jumps back to 0, so each pass starts
    // again from the left.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "brandShimmerProgress"
    )
    drawWithContent {
        // Content is drawn first so the highlight band lies over it.
        drawContent()
        // Moves the highlight band from left of the bounds to right of them
        val sweep = size.width * 2f * progress - size.width
        // With width 100 the gradient spans x -100..0 at progress 0 and 100..200 at progress 1, so
        // the band enters and leaves outside the bounds.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(Color.Transparent, baseColor, Color.Transparent),
                start = Offset(sweep, 0f),
                end = Offset(sweep + size.width, size.height)
            )
        )
    }
}
