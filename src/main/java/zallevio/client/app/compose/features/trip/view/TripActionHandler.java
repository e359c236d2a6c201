/*
 * One Function0 class serves many trip-screen callbacks, chosen by the actionId fixed at
 * construction. Most ids write to the view model's snapshot states or flows: they collapse the
 * panel before cancelling or sharing, expand it, or reset a dialog flag. The default branch
 * returns a computed Dp height instead of Unit. Ids 3 and 7, 4 and 6, and 5 and 8 do the same
 * work.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.unit.Dp;

import zallevio.client.app.compose.designsystem.components.TwoStatePanelState;
import zallevio.client.app.compose.features.trip.domain.TripHeaderModel;
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TripActionHandler implements Function0 {
    public final int actionId;
    public final TripViewModel viewModel;

    public TripActionHandler(TripViewModel tripViewModel, int i) {
        this.actionId = i;
        this.viewModel = tripViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any id other than 0 to 10, including negative ids, falls to the default height
        // computation.
        switch (this.actionId) {
            case 0:
                TwoStatePanelState twoStatePanelState = TwoStatePanelState.COMPACT;
                TripViewModel tripViewModel = this.viewModel;
                ((SnapshotMutableStateImpl) tripViewModel.panelState).setValue(twoStatePanelState);
                tripViewModel.tapCancel();
                return Unit.INSTANCE;
            case 1:
                TwoStatePanelState twoStatePanelState2 = TwoStatePanelState.COMPACT;
                TripViewModel tripViewModel2 = this.viewModel;
                ((SnapshotMutableStateImpl) tripViewModel2.panelState).setValue(twoStatePanelState2);
                // The panel is set to compact before shareTrip is called, in the same order as
                // case 0.
                tripViewModel2.shareTrip();
                return Unit.INSTANCE;
            case 2:
                // Unlike cases 0 and 1, this goes through setPanelState rather than writing
                // panelState directly.
                this.viewModel.setPanelState(TwoStatePanelState.DETAIL);
                return Unit.INSTANCE;
            case 3:
                ((SnapshotMutableStateImpl) this.viewModel.shareState).setValue(null);
                return Unit.INSTANCE;
            case 4:
                ((SnapshotMutableStateImpl) this.viewModel.cancelRequestedState).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.cancelFailedFlow.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                ((SnapshotMutableStateImpl) this.viewModel.cancelRequestedState).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                ((SnapshotMutableStateImpl) this.viewModel.shareState).setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.cancelFailedFlow.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                ((SnapshotMutableStateImpl) this.viewModel.isReadyState).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                TripViewModel tripViewModel3 = this.viewModel;
                // Emits a Unit event first, then clears the busy flag.
                tripViewModel3.eventFlow.a(Unit.INSTANCE);
                tripViewModel3.busyFlow.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                TripViewModel tripViewModel4 = this.viewModel;
                // Example: topSpacing 16 dp and sheetHeight 200 dp give 60 + 16 + 200 = 276 dp
                // before the header is added.
                float contentHeight = 60 + ((Dp) ((SnapshotMutableStateImpl) tripViewModel4.topSpacing).getValue()).a
                        + ((Dp) ((SnapshotMutableStateImpl) tripViewModel4.sheetHeight).getValue()).a;
                Dp headerHeight = ((TripHeaderModel) ((SnapshotMutableStateImpl) tripViewModel4.headerState).getValue()).height;
                // A header without its own height counts as 72 dp
                float headerValue = headerHeight != null ? headerHeight.a : 72;
                // Continuing the example, a 48 dp header returns Dp(324), and a header with no
                // height returns 276 + 72 = 348 dp. This branch returns a boxed Dp, not Unit.
                return new Dp(contentHeight + headerValue);
        }
    }
}
