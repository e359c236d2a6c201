/*
 * Replays either PrimaryButton or LabeledValueRow with captured arguments; the target depends on
 * which constructor built the instance. payload holds a Function0 for the button and a String for
 * the row, and invoke casts it back according to kind. Both targets receive flags with the lowest
 * bit set through updateChangedFlags, and changedBits unchanged.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.trips.view.TripsViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompone PrimaryButton (kind 0) o LabeledValueRow (kind 1).
 */
public final class LabeledValueRowContent implements Function2 {

    /**
     * The boolean in second place separates this overload from the one below, which takes a String
     * there. The action sits third, between isEnabled and isLoading.
     */
    public LabeledValueRowContent(String label, boolean isEnabled, Function0 onAction, boolean isLoading, int flags, int changedBits) {
        this.kind = 0;
        this.label = label;
        this.isEnabled = isEnabled;
        this.payload = onAction;
        this.isLoading = isLoading;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    public LabeledValueRowContent(String label, String payload, boolean isEnabled, boolean isLoading, int flags, int changedBits) {
        this.kind = 1;
        this.label = label;
        this.payload = payload;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    public final int kind;
    public final String label;
    public final Object payload;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final int flags;
    public final int changedBits;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                // The cast matches the first constructor. Any other kind value takes the row
                // branch and casts payload to String.
                PrimaryButtonKt.PrimaryButton(this.label, this.isEnabled, (Function0) this.payload, this.isLoading, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
                return Unit.INSTANCE;
            default:
                TripsViewKt.LabeledValueRow(this.label, (String) this.payload, this.isEnabled, this.isLoading, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
                return Unit.INSTANCE;
        }
    }
}
