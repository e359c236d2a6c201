/*
 * Builds the bottom sheet content as two layers stacked in one box of height `sheetHeight`: a
 * collapsed header column and an expanded view. They cross-fade with `sheetProgress`. The header's
 * alpha is `1 - progress` and the expanded view's alpha is `progress`. Their z-order swaps once
 * progress passes 0.5. While progress is below 0.5, a pointer handler consumes every event on the
 * expanded layer so that the invisible layer ignores taps. At progress 0.3, for example, the
 * header is 70% opaque and on top, and the expanded view is 30% opaque, underneath, and blocked.
 * Most callbacks are handed straight to the child composables. The expanded view also gets a
 * collapse action that moves the sheet back to its partially expanded state.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import zallevio.client.app.compose.features.trip.domain.TripPhase
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * `expanded` uses a strict `> 0.5` test, and the touch blocker uses a strict `< 0.5` test. At
 * exactly 0.5 the header stays on top and the expanded layer still receives touches.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun tripSheetContent(
  sheetHeight: Dp,
  sheetProgress: State<Float>,
  viewModel: TripViewModel,
  onCallDriver: () -> Unit,
  onReasonSelected: (BeanOngoingCancelReasons) -> Unit,
  onRetry: () -> Unit,
  onNavigate: () -> Unit,
  onMessage: () -> Unit,
  coroutineScope: CoroutineScope,
  sheetState: BottomSheetScaffoldState,
  onCancel: () -> Unit,
  onRate: () -> Unit,
  onContact: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
  val expanded = sheetProgress.value > 0.5f
  Box(
    Modifier.fillMaxWidth().height(sheetHeight).background(Color(0xFFF2F2F7), RectangleShape)
  ) {
    // Collapsed header: stays on top until the sheet is more than half expanded.
    Column(
      Modifier.fillMaxWidth().height(viewModel.headerHeight.value)
        .zIndex(if (expanded) 0f else 1f)
        .graphicsLayer { alpha = 1f - sheetProgress.value }
        .background(Color(0xFFF2F2F7), RectangleShape)
    ) {
      // When the header state has no height, a minimum height of 72dp is used.
      TripSheetHeader(
        Modifier.heightIn(min = viewModel.header.value.height ?: 72.dp),
        viewModel.header.value.title,
        viewModel.header.value.subtitle,
        8.dp,
      ) { TripHeaderActions(viewModel) }
      // The divider appears only in the ARRIVED_TO_DEST and EN_ROUTE phases.
      when (viewModel.phase.value) {
        TripPhase.ARRIVED_TO_DEST, TripPhase.EN_ROUTE -> HorizontalDivider()
        else -> {}
      }
      TripSheetStatus(viewModel, onCancel, onContact)
      TripSheetActions(viewModel, onMessage, onNavigate, onRetry)
    }

    // This layer fills the box. Its z-order is the mirror of the header's, so exactly one of the
    // two layers is on top at any progress value.
    val expandedModifier = Modifier.fillMaxSize()
      .zIndex(if (expanded) 1f else 0f)
      .graphicsLayer { alpha = sheetProgress.value }
    // This starts as the empty modifier, so `then(touchBlocker)` adds nothing when no blocking is
    // needed.
    var touchBlocker: Modifier = Modifier
    // The handler is keyed on the current progress value, so its coroutine restarts each time the
    // progress changes while it is below 0.5.
    if (sheetProgress.value < 0.5f) {
      // Swallows touches on the expanded content while the sheet is mostly collapsed.
      touchBlocker = Modifier.pointerInput(sheetProgress.value) {
        // The loop never exits on its own. It runs until the key changes or the modifier is
        // removed.
        awaitPointerEventScope {
          while (true) {
            awaitPointerEvent().changes.forEach { it.consume() }
          }
        }
      }
    }
    // `partialExpand` is a suspending call, so it is launched in the supplied scope. This lets the
    // plain `() -> Unit` collapse action be called from click handlers.
    val collapseSheet: () -> Unit = { coroutineScope.launch { sheetState.bottomSheetState.partialExpand() } }
    TripSheetExpanded(
      expandedModifier.then(touchBlocker),
      viewModel,
      onCallDriver,
      onReasonSelected,
      onRetry,
      onNavigate,
      onMessage,
      collapseSheet,
      onCancel,
      onRate,
    )
  }
}
