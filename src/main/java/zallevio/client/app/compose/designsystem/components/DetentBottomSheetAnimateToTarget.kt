/*
 * Jumps the Animatable straight to a height, but only while no animation is running, so a spring
 * already in progress is not cut short.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapToTarget(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
) {
    if (!animatable.isRunning) {
        animatable.snapTo(targetValue)
    }
}
