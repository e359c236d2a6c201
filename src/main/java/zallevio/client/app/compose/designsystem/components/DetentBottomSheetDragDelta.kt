/*
 * Picks the detent a released drag should settle on, counting part of the release velocity as
 * extra distance. It then clears the drag, reports the detent and sets the height that
 * DetentBottomSheet animates to.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.math.abs

internal fun handleDragDeltaX(
    velocity: Float,
    targetOffset: Float,
    collapsedY: Float,
    mediumY: Float,
    expandedY: Float,
    baseOffset: Float,
    maxOffset: Float,
    minOffset: Float,
    stepPRpx: Float,
    topSafeareaPx: Float,
    dragHeightPx: MutableFloatState,
    offsetState: MutableState<Float?>,
    onDetentChange: (SheetDetent) -> Unit,
) {
    // 速度による投影分を含めたドラッグ量
    val delta = velocity * 0.2f + dragHeightPx.floatValue
    // targetOffset is the current animated height; for example, height 600, drag 50 and velocity
    // 100 give a delta of 70 and newHeight 530.
    val newHeight = targetOffset - delta

    val detentHeights = listOf(collapsedY, mediumY, expandedY)
    val closest = detentHeights.minBy { abs(it - newHeight) }
    val midCollapsedMedium = (collapsedY + mediumY) / 2
    val midMediumExpanded = (mediumY + expandedY) / 2

    // Midpoints map the closest height to a detent, which assumes collapsedY < mediumY <
    // expandedY; for example, 64, 104 and 300 give a closest of 104, which is below 202 and so
    // Medium.
    val targetDetent = when {
        closest < midCollapsedMedium -> SheetDetent.Collapsed
        closest < midMediumExpanded -> SheetDetent.Medium
        else -> SheetDetent.Large
    }

    // The drag is cleared before offsetState is set, so effectiveHeightPx no longer subtracts the
    // old drag once the spring starts.
    dragHeightPx.floatValue = 0f
    onDetentChange(targetDetent)
    val newOffset = detentOffset(baseOffset, minOffset, maxOffset, stepPRpx, topSafeareaPx, targetDetent)
    offsetState.value = newOffset
}
