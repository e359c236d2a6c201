/*
 * Click handler type for the rate screen. The stored kind picks a RateViewModel action: kinds 0
 * and 1 send the rating, and every other kind clears the error flag.
 */
package zallevio.client.app.compose.features.rate.view;

import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RateViewModelAction implements Function0 {
    public final int kind;
    public final RateViewModel viewModel;

    public RateViewModelAction(RateViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        RateViewModel rateViewModel = this.viewModel;

        // Two kinds map to each outcome, so sendRate runs for 0 or 1, and errorFlagFlow is set to
        // false for 2 and any other value.
        switch (kind) {
            case 0:
                rateViewModel.sendRate();
                return unit;
            case 1:
                rateViewModel.sendRate();
                return unit;
            case 2:
                rateViewModel.errorFlagFlow.setValue(Boolean.FALSE);
                return unit;
            default:
                rateViewModel.errorFlagFlow.setValue(Boolean.FALSE);
                return unit;
        }

    }
}
