/*
 * Wraps one of three directions view model actions as a no-argument callback, picked by variant: 0
 * removes the favorite, 1 clears the pending removal and any other value reloads the initial data.
 */
package zallevio.client.app.compose.features.directions.view;

import zallevio.client.app.compose.features.directions.viewmodel.DirectionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DirectionsActionCallback implements Function0 {
    public final int variant;
    public final DirectionsViewModel viewModel;

    public DirectionsActionCallback(DirectionsViewModel directionsViewModel, int variant) {
        this.variant = variant;
        this.viewModel = directionsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.removeFavorite();
                return Unit.INSTANCE;
            case 1:
                // Only clears the pending value; removeFavorite is not called on this path.
                this.viewModel.mutablePendingRemoval.setValue(null);
                return Unit.INSTANCE;
            default:
                this.viewModel.loadInitial();
                return Unit.INSTANCE;
        }
    }
}
