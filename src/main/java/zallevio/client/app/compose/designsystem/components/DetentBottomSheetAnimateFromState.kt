/*
 * Springs the Animatable to the height waiting in offsetState and then clears it; a null value
 * means no height is waiting.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableState

internal suspend fun animateFromState(
    animatable: Animatable<Float, AnimationVector1D>,
    spring: SpringSpec<Float>,
    offsetState: MutableState<Float?>,
) {
    val offset = offsetState.value ?: return
    animatable.animateTo(offset, spring)
    // This line runs only after animateTo completes; a cancelled animation leaves the value set.
    offsetState.value = null
}
