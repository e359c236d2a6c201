/*
 * Turns a find-driver view model flag reset into a no-argument callback: variant 0 and any value
 * outside 0 to 2 set cancelFailed to false, while variants 1 and 2 set showCancelDialog to false.
 */
package zallevio.client.app.compose.features.finddriver.view;

import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FindDriverDismissCallback implements Function0 {
    public final int variant;
    public final FindDriverViewModel viewModel;

    public FindDriverDismissCallback(FindDriverViewModel findDriverViewModel, int variant) {
        this.variant = variant;
        this.viewModel = findDriverViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Writing FALSE rather than toggling means repeated calls leave the same result.
                this.viewModel.cancelFailed.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Variants 1 and 2 take the same path, so either value hides the cancel dialog.
                this.viewModel.showCancelDialog.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.showCancelDialog.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.viewModel.cancelFailed.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
