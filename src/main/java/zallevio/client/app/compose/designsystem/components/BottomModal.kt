/*
 * Shows a bottom-anchored sheet over a dimmed full-screen scrim that closes when the scrim is
 * tapped or the sheet is dragged down. BottomModal only decides whether the sheet is composed.
 * BottomModalContent keeps the drag offset, the measured sheet height and a dragging flag, and
 * both the drag handler and a nested-scroll hook move that one offset. Offsets past the sheet
 * height are damped by rubberBandDistance, and each step first reverses the shown offset with
 * undoRubberBand so damping is not applied twice. When a drag ends, the sheet either asks the
 * caller to dismiss or springs back to zero.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * The content is composed only while visible is true, so its remembered offset, height and flag
 * are dropped on hide and each showing starts at offset 0 with no drag in progress.
 */
@Composable
fun BottomModal(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    swipeToDismiss: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    content: @Composable () -> Unit,
) {
    if (visible) {
        BottomModalContent(
            swipeToDismiss = swipeToDismiss,
            dismissOnClickOutside = dismissOnClickOutside,
            onDismissRequest = onDismissRequest,
            content = content,
        )
    }
}

/**
 * dismissThreshold is a fraction of the sheet height; BottomModal does not pass it, so 0.33
 * applies there.
 */
@Composable
private fun BottomModalContent(
    swipeToDismiss: Boolean,
    dismissOnClickOutside: Boolean,
    dismissThreshold: Float = 0.33f,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Pixels the sheet sits below its resting place; 0 is fully shown, and every drag path keeps
    // it at or above 0.
    val dragOffset = remember { Animatable(0f) }
    // Stays 0 until the Surface is first laid out; readers substitute 1 while it is 0 so their
    // divisions stay defined.
    var sheetHeight by remember { mutableFloatStateOf(0f) }
    // Set by the draggable's delta callback and cleared on drag stop; the nested-scroll hook moves
    // the sheet only while it is true.
    var dragging by remember { mutableStateOf(false) }

    // Scrim alpha: 0.5f while the sheet is fully shown, fading to 0f as it is
    // dragged down by its own height.
    val coveredFraction = run {
        val offset = dragOffset.value
        // For example, a 400 px sheet dragged 100 px gives (1 - 0.25) * 0.5 = 0.375 alpha.
        val sheetH = sheetHeight.takeIf { it > 0f } ?: 1f
        (1f - (offset / sheetH).coerceIn(0f, 1f)) * 0.5f
    }

    // Nested scroll: while dragging, downward scrolls of the content move the sheet
    val nestedScrollConnection = if (swipeToDismiss) {
        remember {
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // Only downward pre-scroll is taken, and all of it is consumed so the inner
                    // content stays put while the sheet follows; upward scroll, or scroll outside
                    // a drag, passes through.
                    if (available.y > 0f && dragging) {
                        val sheetH = sheetHeight.takeIf { it > 0f } ?: 1f
                        val current = undoRubberBand(dragOffset.value, sheetH) + available.y
                        val resistant = rubberBandDistance(current, sheetH)
                        // The snap is launched, not awaited, so the offset changes after this
                        // callback returns.
                        coroutineScope.launch { dragOffset.snapTo(resistant) }
                        return Offset(0f, available.y)
                    }
                    return Offset.Zero
                }
            }
        }
    } else null

    // Dismiss on background click
    val backgroundModifier = if (dismissOnClickOutside) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onDismissRequest,
        )
    } else {
        Modifier
    }

    // Drag-to-dismiss
    val dragModifier = if (swipeToDismiss) {
        // The !! holds because nestedScrollConnection is built under the same swipeToDismiss
        // condition.
        Modifier
            .nestedScroll(nestedScrollConnection!!)
            .draggable(
                orientation = Orientation.Vertical,
                state = rememberDraggableState { delta ->
                    dragging = true
                    // Before the sheet is measured the boundary is 1, so the rubber band keeps any
                    // offset under 2 px.
                    val sheetH = sheetHeight.takeIf { it > 0f } ?: 1f
                    // Reverses the damping of the shown offset, adds the raw delta and damps
                    // again, so within the sheet height the sheet tracks the finger 1:1 and only
                    // the part beyond it resists.
                    val newOffset = undoRubberBand(dragOffset.value, sheetH) + delta
                    if (newOffset >= 0f) {
                        val resistant = rubberBandDistance(newOffset, sheetH)
                        coroutineScope.launch { dragOffset.snapTo(resistant) }
                    } else {
                        // Above the resting place the offset moves a quarter of the delta and is
                        // clamped at 0, e.g. offset 40 with delta -60 gives 25, so the sheet never
                        // rises past its resting position.
                        coroutineScope.launch {
                            val current = dragOffset.value
                            val dampedDelta = delta * 0.25f
                            dragOffset.snapTo(max(0f, current + dampedDelta))
                        }
                    }
                },
                onDragStopped = { velocity ->
                    dragging = false
                    val shouldDismiss = sheetHeight > 0f &&
                        dragOffset.value > sheetHeight * dismissThreshold ||
                        velocity > 1500f

                    if (shouldDismiss) {
                        // && binds tighter than ||, so a downward fling faster than 1500 dismisses
                        // from any offset, while a slow release needs a measured sheet and an
                        // offset past the threshold, e.g. 198 px for a 600 px sheet. No offset
                        // animation runs here; the sheet leaves only when the caller sets visible
                        // to false.
                        onDismissRequest()
                    } else {
                        coroutineScope.launch {
                            // A well-damped spring back to 0; the scrim alpha climbs back to 0.5
                            // as it runs.
                            dragOffset.animateTo(
                                targetValue = 0f,
                                animationSpec = spring(
                                    dampingRatio = 0.9f,
                                    stiffness = Spring.StiffnessMediumLow,
                                ),
                            )
                        }
                    }
                },
            )
    } else {
        Modifier
    }

    // Children are drawn in order, so the scrim lies under the sheet, and the sheet's empty click
    // handler takes taps on it instead of the scrim's dismiss click.
    Box(modifier = Modifier.fillMaxSize()) {
        // Dimmed background overlay
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Color.Black.copy(alpha = coveredFraction))
                .then(backgroundModifier),
        )

        // Bottom sheet component
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .onGloballyPositioned { coords ->
                    if (sheetHeight != coords.size.height.toFloat()) {
                        // Written only when the height changes, so layout passes at the same size
                        // cause no extra state writes.
                        sheetHeight = coords.size.height.toFloat()
                    }
                }
                .offset {
                    // The lambda form reads the offset during placement, so moving the sheet needs
                    // re-placement rather than a new measure.
                    IntOffset(0, dragOffset.value.roundToInt())
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {},
                )
                .then(dragModifier),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            color = Color.White,
            shadowElevation = 18.dp,
        ) {
            content()
        }
    }
}

/**
 * Rubber-band effect: beyond the boundary, motion is damped so it feels elastic.
 * The further past the boundary, the harder it resists.
 */
private fun rubberBandDistance(distance: Float, boundary: Float): Float {
    // Boundaries of 0 or less and distances up to the boundary are returned unchanged.
    if (!(boundary <= 0f)) {
        val ratio = distance / boundary
        if (!(ratio <= 1f)) {
            // Past the boundary the result is (2 - 1/(0.55·(ratio - 1) + 1))·boundary, which equals
            // the boundary at ratio 1 and approaches but never reaches twice the boundary; with
            // boundary 100 and distance 200 it gives about 135.
            return (1f - 1f / ((ratio - 1f) * 0.55f + 1f) + 1f) * boundary
        }
    }
    return distance
}

/**
 * Inverse of [rubberBandDistance]: maps a damped offset back to the undamped distance.
 */
private fun undoRubberBand(offset: Float, boundary: Float): Float {
    // Identity up to the boundary, matching rubberBandDistance.
    if (boundary <= 0f || offset <= boundary) return offset
    val ratio = offset / boundary
    // Solves rubberBandDistance's damped formula for the ratio, which needs an offset below twice
    // the boundary, a value that function never reaches. With boundary 100, offset 135.5 gives 1 /
    // 0.645 = 1.55, then 0.55 / 0.55 = 1, so 200, the distance that produced it.
    return (1f + (1f / (2f - ratio) - 1f) / 0.55f) * boundary
}
