/*
 * ClearFlagAction sets one boolean on an AirlineViewModel to false, with the flag chosen by a
 * selector fixed at construction. Selectors 0 and 2 reset expanded. Selector 1 and every other
 * value reset failed. Each call only writes false and returns Unit, so invoking it again leaves
 * the same state.
 */
package zallevio.client.app.compose.features.airline.view;

import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFlagAction implements Function0 {
    public final int selector;
    public final AirlineViewModel viewModel;

    public ClearFlagAction(AirlineViewModel airlineViewModel, int selector) {
        this.selector = selector;
        this.viewModel = airlineViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Even selectors below 3 map to expanded; 1 and everything else, negatives included, map
        // to failed.
        switch (this.selector) {
            case 0:
                this.viewModel.expanded.setValue(Boolean.FALSE);
                break;
            case 1:
                this.viewModel.failed.setValue(Boolean.FALSE);
                break;
            case 2:
                this.viewModel.expanded.setValue(Boolean.FALSE);
                break;
            default:
                this.viewModel.failed.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
