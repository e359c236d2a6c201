/*
 * Draws a bottom sheet whose height rests at one of three detents and springs between them after a
 * drag. Detent positions come from peekOffset, selectedIndex and the inset through
 * computeStepPosition, and detentOffset turns the current detent into a height that is snapped
 * into an Animatable. When a drag ends, handleDragDeltaX reports the new detent and writes a
 * target into offsetState, and a second effect animates to that target. The live drag distance is
 * kept apart from the Animatable and is subtracted from it when the sheet is sized.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import kotlin.math.floor
import kotlin.math.max

// detent遷移用のスプリング
private val iosSpringAnimation: SpringSpec<Float> = spring()

/**
 * Detent対応BottomSheet（Collapsed / Medium / Large の3段階）
 *
 * ドラッグ終了時に最も近いdetentを選び、onDetentChangeで通知してその高さへアニメーションする。
 */
@Composable
fun DetentBottomSheet(
    currentDetent: SheetDetent,
    onDetentChange: (SheetDetent) -> Unit,
    selectedIndex: Int,
    peekOffset: Float,
    halfOffset: Float,
    expandedOffset: Float,
    bottomInset: Float,
    headerContent: @Composable () -> Unit,
    listContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current

        // constraints.maxHeight is already in pixels, so the density block does no conversion; the
        // value is recomputed only when that constraint changes.
        val maxHeightPx = remember(constraints.maxHeight) {
            with(density) { constraints.maxHeight.toFloat() }
        }

        // selectedIndex と peekOffset からdetent座標を事前計算
        val stepPRpx = peekOffset / 2.5f
        val halfOffsetPx = halfOffset * stepPRpx
        val expandedOffsetPx = expandedOffset * stepPRpx
        // The inset never counts as less than 44 px, so every step spacing includes at least that
        // much.
        val topSafeareaPx = maxOf(bottomInset, 44f)
        // Example: peekOffset 100 gives stepPRpx 40; with an inset of 44 and selectedIndex 0, step
        // index 0.5 gives 20 + 44 = 64.
        val collapsedY = computeStepPosition(stepPRpx, topSafeareaPx, (selectedIndex + 0.5f))
        val mediumY = computeStepPosition(stepPRpx, topSafeareaPx, (selectedIndex + 0.5f) + halfOffset)
        val expandedY = 1.0f * expandedOffsetPx

        // クランプ（50%〜80%画面高相当）
        val minOffset = maxOf(expandedY, collapsedY, 0.5f * maxHeightPx)
        // maxOffset is minOffset capped at 80% of the container height; for example, maxHeight
        // 1000 and minOffset 500 give 500.
        val maxOffset = minOf(minOffset, maxHeightPx * 0.80f)

        // detent遷移アニメーション用
        val offsetState = remember { mutableStateOf<Float?>(null) }
        // Holds the displayed sheet height in px; it starts at 0 until the first snap fills it in.
        val animatable = remember { Animatable(0f) }

        // 現在のdetentの高さ（アニメーション中でなければ即時反映）
        val currentDetentHeight = detentOffset(
            peekOffset,
            minOffset,
            maxOffset,
            stepPRpx,
            topSafeareaPx,
            currentDetent,
        )
        // Keyed on the computed height, so it runs again whenever the detent or layout inputs
        // change; the snap is skipped while a spring is running.
        LaunchedEffect(currentDetentHeight) {
            snapToTarget(animatable, currentDetentHeight)
        }

        // Keyed on offsetState; animateFromState sets it back to null when it finishes, which
        // restarts this effect, and the effect then returns at once.
        LaunchedEffect(offsetState.value) {
            animateFromState(animatable, iosSpringAnimation, offsetState)
        }

        // detent変更時にリストを先頭へ戻す
        val listState = rememberLazyListState()
        LaunchedEffect(currentDetent) {
            scrollToTop(listState)
        }

        // ドラッグ中の移動量（ドラッグ終了時に0へ戻す）
        val dragHeightPx = remember { mutableFloatStateOf(0f) }
        // Vertical drag deltas are positive downward, so accumulating them and subtracting the
        // total below shrinks the sheet as it is dragged down; the height is clamped at 0.
        val draggableState = rememberDraggableState { delta ->
            dragHeightPx.floatValue += delta
        }

        // アニメーション値からドラッグ量を差し引いた表示高さ
        val effectiveHeightPx = max(0f, animatable.value - dragHeightPx.floatValue)

        // sheet本体
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { effectiveHeightPx.toDp() })
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(BrandColors.background)
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    onDragStopped = { velocity ->
                        handleDragDeltaX(
                            velocity,
                            animatable.value,
                            collapsedY,
                            mediumY,
                            expandedY,
                            peekOffset,
                            maxOffset,
                            minOffset,
                            stepPRpx,
                            topSafeareaPx,
                            dragHeightPx,
                            offsetState,
                            onDetentChange,
                        )
                    },
                ),
        ) {
            headerContent()
            // The header and footer keep their own heights, and the list takes whatever height is
            // left inside the sheet.
            LazyColumn(modifier = Modifier.weight(1f), state = listState) {
                item { listContent() }
            }
            footerContent()
        }
    }
}

// detentから高さ計算
internal fun detentOffset(
    baseOffset: Float,
    minOffset: Float,
    maxOffset: Float,
    peekSpacing: Float,
    topSafeareaPx: Float,
    detent: SheetDetent,
): Float = when (detent) {
    // Example: peekSpacing 40 and an inset of 44 give a position of 64; adding baseOffset 100 and
    // minOffset 500 gives 664, which is then capped at 92% of maxOffset.
    SheetDetent.Collapsed -> {
        val pos = computeStepPosition(peekSpacing, topSafeareaPx, 0.5f)
        minOf(pos + baseOffset + minOffset, maxOffset * 0.92f)
    }
    SheetDetent.Medium -> {
        val pos = computeStepPosition(peekSpacing, topSafeareaPx, 1.5f)
        minOf(pos + baseOffset + minOffset, maxOffset * 0.92f)
    }
    // Large uses the full maxOffset, while the other two detents are capped at 92% of it, so for a
    // positive maxOffset Large is the tallest.
    SheetDetent.Large -> maxOffset * 1.0f
}

/**
 * Each whole step adds stepSize, and each whole step after the first adds topSafeareaPx. A
 * fractional part adds its share of stepSize plus one more topSafeareaPx. Example: stepIndex 2.5,
 * step 40 and inset 44 give 1*44 + 2*40 = 124, then 124 + 20 + 44 = 188.
 */
internal fun computeStepPosition(stepSize: Float, topSafeareaPx: Float, stepIndex: Float): Float {
    val wholeSteps = floor(stepIndex)
    val fraction = stepIndex - wholeSteps
    // The clamp keeps a step index below 1 from subtracting an inset.
    val previousSteps = max(0f, wholeSteps - 1)
    var y = previousSteps * topSafeareaPx + wholeSteps * stepSize
    if (fraction > 0) {
        y += stepSize * fraction + topSafeareaPx
    }
    return y
}
