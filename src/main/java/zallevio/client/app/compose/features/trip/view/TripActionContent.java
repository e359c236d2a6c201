/*
 * Forwards invoke's Composer to one of two TripViewKt functions chosen by mode, passing the view
 * model and the three callbacks unchanged.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripActionContent implements Function2
{
    public final TripViewModel viewModel;
    public final Function0 onAction;
    public final Function0 onCancel;
    public final int mode;
    public final Function0 onConfirm;

    /**
     * The changed argument is not stored. Whatever value is given here, invoke always passes
     * updateChangedFlags(1).
     */
    public TripActionContent(final zallevio.client.app.compose.features.trip.viewmodel.TripViewModel tripViewModel,
                      final Function0 onAction, final Function0 onCancel, final Function0 onConfirm,
                      final int changed, final int mode) {
        this.mode = mode;
        this.viewModel = tripViewModel;
        this.onAction = onAction;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            // Every mode other than 0 lands here. Both branches take onAction, onCancel and
            // onConfirm in the same order, so reordering the constructor arguments swaps the
            // callbacks both functions receive.
            default: {
                TripViewKt.TripActionPanel(this.viewModel, this.onAction, this.onCancel, this.onConfirm, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 0: {
                TripViewKt.TripActionRow(this.viewModel, this.onAction, this.onCancel, this.onConfirm, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
