/*
 * Computes how far the bottom sheet is expanded, as a value clamped to 0..1. It compares the
 * sheet's current offset with the peek height minus the view model's derivedStatus inset,
 * converted through Density. Any exception while reading these values makes the result 0.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class SheetExpandFraction implements Function0 {
    public final BottomSheetScaffoldState sheetState;
    public final Density density;
    public final float peekHeight;
    public final TripViewModel viewModel;

    public SheetExpandFraction(final BottomSheetScaffoldState sheetState, final Density density, final float peekHeight, final TripViewModel viewModel) {
        this.sheetState = sheetState;
        this.density = density;
        this.peekHeight = peekHeight;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // 0 is also the result when anything in the try block throws.
        float fraction = 0.0f;
        try {
            // g is the current offset read from the sheet's state.
            final float g = this.sheetState.a.e.g();
            final float i1 = this.density.I1(this.peekHeight - ((Dp)this.viewModel.derivedStatus.getValue()).a);
            // Example: i1 = 400 and g = 100 give (400 - 100) / 400 = 0.75. With g at or past i1
            // the value clamps to 0, and a negative g clamps to 1.
            fraction = RangesKt.coerceIn((i1 - g) / (i1 - 0.0f), 0.0f, 1.0f);
        }
        catch (Exception ex) {
        }
        return fraction;
    }
}
