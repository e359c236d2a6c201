/*
 * Clears the view model's selected result by setting selectedResult to null and returning Unit,
 * whatever index it was built with, so it can serve as a no-argument dismiss callback.
 */
package zallevio.client.app.compose.features.history.view;

import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearResultAction implements Function0 {
    public final int index;
    public final HistoryViewModel viewModel;

    public ClearResultAction(HistoryViewModel historyViewModel, int index) {
        this.index = index;
        this.viewModel = historyViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.viewModel.selectedResult.setValue(null);
                return Unit.INSTANCE;
            default:
                this.viewModel.selectedResult.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
