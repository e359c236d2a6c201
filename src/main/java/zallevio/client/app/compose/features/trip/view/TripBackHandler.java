/*
 * Handles back presses on the trip screen. A pending cancel request, an open share result or a
 * locked sheet makes back clear the cancel-request, share and cancel-failure states. Otherwise an
 * expanded sheet is collapsed in a coroutine launched on the scope. A sheet in any other state
 * hands control to the onCollapse callback.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.material3.SheetValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class TripBackHandler implements Function0 {
    public final TripViewModel viewModel;
    public final BottomSheetScaffoldState sheetState;
    public final CoroutineScope scope;
    public final Function0 onCollapse;
    public final State isSheetLocked;

    public TripBackHandler(final TripViewModel viewModel, final BottomSheetScaffoldState sheetState, final CoroutineScope scope, final Function0 onCollapse, final MutableState isSheetLocked) {
        this.viewModel = viewModel;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onCollapse = onCollapse;
        this.isSheetLocked = isSheetLocked;
    }

    @Override
    public final Object invoke() {
        final TripViewModel viewModel = this.viewModel;
        final MutableState shareState = viewModel.shareState;
        final MutableState cancelRequestedState = viewModel.cancelRequestedState;
        // Unboxing requires the cancel-request state to hold a Boolean, never null.
        final boolean booleanValue = (Boolean) ((SnapshotMutableStateImpl)cancelRequestedState).getValue();
        // The sheet lock only routes back presses to the reset branch. That branch does not clear
        // the lock.
        if (!booleanValue && ((SnapshotMutableStateImpl)shareState).getValue() == null && !(Boolean) this.isSheetLocked.getValue()) {
            final BottomSheetScaffoldState sheetState = this.sheetState;
            // Only SheetValue.Expanded starts the collapse coroutine. Every other sheet value
            // calls onCollapse instead.
            if (sheetState.a.c() == SheetValue.Expanded) {
                final TripViewKt$TripScreenView$1$1$1 collapseSheet = new TripViewKt$TripScreenView$1$1$1(sheetState, null);
                final CoroutineScope scope = this.scope;
                BuildersKt.c(scope, null, null, collapseSheet, 3);
            }
            else {
                this.onCollapse.invoke();
            }
        }
        else {
            ((SnapshotMutableStateImpl)cancelRequestedState).setValue(Boolean.FALSE);
            ((SnapshotMutableStateImpl)shareState).setValue(null);
            viewModel.cancelFailedFlow.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
