/*
 * Turns a trips view model and an integer variant into a no-argument callback that resets one
 * piece of view model state, so composables can cache one small object per action. Variant 0 calls
 * refresh, 1 and 4 pass null to selectBooking and clear canCancelBooking, 2 and 5 clear
 * hasChanges, and 3 or any other value clears hasError.
 */
package zallevio.client.app.compose.features.trips.view;

import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TripsActionCallback implements Function0 {
    /**
     * Chooses the branch in invoke; the shown callers use 4 for the detail sheet close, 5 for the
     * confirm sheet dismiss and 6, which falls into the default branch, for the error sheet.
     */
    public final int variant;
    public final TripsViewModel viewModel;

    public TripsActionCallback(TripsViewModel tripsViewModel, int i) {
        this.variant = i;
        this.viewModel = tripsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        TripsViewModel tripsViewModel = this.viewModel;
        switch (i) {
            case 0:
                tripsViewModel.refresh();
                return Unit.INSTANCE;
            case 1:
                tripsViewModel.selectBooking(null);
                tripsViewModel.canCancelBooking.setValue(false);
                return Unit.INSTANCE;
            case 2:
                tripsViewModel.hasChanges.setValue(false);
                return Unit.INSTANCE;
            case 3:
                tripsViewModel.hasError.setValue(false);
                return Unit.INSTANCE;
            case 4:
                tripsViewModel.selectBooking(null);
                tripsViewModel.canCancelBooking.setValue(false);
                return Unit.INSTANCE;
            case 5:
                tripsViewModel.hasChanges.setValue(false);
                return Unit.INSTANCE;
            default:
                tripsViewModel.hasError.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
