/*
 * Wraps a coroutine scope and a trips view model as a no-argument callback; TripsScreenComposable
 * caches one per scope and view model pair and hands it to the booking cancel confirmation sheet
 * as its confirm action.
 */
package zallevio.client.app.compose.features.trips.view;

import zallevio.client.app.compose.features.trips.viewmodel.TripsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchTripsCoroutine implements Function0 {
    public final CoroutineScope scope;
    public final TripsViewModel viewModel;

    public LaunchTripsCoroutine(CoroutineScope coroutineScope, TripsViewModel tripsViewModel) {
        this.scope = coroutineScope;
        this.viewModel = tripsViewModel;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a fresh block object from the view model and passes it with the
        // stored scope to BuildersKt.c, so no block object is shared between invocations.
        BuildersKt.c(this.scope, null, null, new TripsViewKt$TripsScreenView$3$5$1$2$1$1(this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
