/*
 * Runs one of three composable bodies chosen by mode. Mode 0 shows an R.drawable.ui_edit icon,
 * wrapped by ClickableKt.c with a remembered TripMiscAction built over the callback and the
 * destination item. Mode 1 forwards two strings to TripViewKt.LabeledValue. Any other mode shows
 * an ErrorSheet with the State's current message and a remembered TripViewModelCallback. Both
 * guarded branches call skipToGroupEnd when the guard fails.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TripOverlayContent implements Function2
{
    /**
     * primary and secondary change type with mode: a Function1 and a TripViewModel.DestItem for 0,
     * two Strings for 1, and a TripViewModel and a State otherwise.
     */
    public final Object secondary;
    public final int mode;
    public final Object primary;

    /**
     * The caller chooses mode directly. The payload types must match the branch that mode selects,
     * or invoke throws ClassCastException.
     */
    public TripOverlayContent(final int mode, final Object o, final Object o2) {
        this.mode = mode;
        this.primary = o;
        this.secondary = o2;
    }

    /** Composable lambda dispatcher for branch {@link #mode}. */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                final TripViewModel tripViewModel = (TripViewModel)this.primary;
                final State message = (State)this.secondary;
                final Composer composer = (Composer)o;
                if (composer.shouldExecute((((int)o2 & 0x3) != 0x2), ((Number)o2).intValue() & 0x1)) {
                    // The State is read only when the guard passes. A null message becomes an
                    // empty string, so ErrorSheet always receives non-null text.
                    String value = (String)message.getValue();
                    if (value == null) {
                        value = "";
                    }
                    // A new TripViewModelCallback is built and stored through composer.updateRememberedValue only when
                    // composer.changedInstance(tripViewModel) is true or composer.rememberedValue() returns
                    // Composer.Companion.getEmpty(). Otherwise the stored object is reused.
                    final boolean changed = composer.changedInstance(tripViewModel);
                    Object callback = composer.rememberedValue();
                    if (changed || callback == Composer.Companion.getEmpty()) {
                        callback = new TripViewModelCallback(tripViewModel, 8);
                        composer.updateRememberedValue(callback);
                    }
                    ErrorSheetKt.ErrorSheet(6, composer, "Info", value, (Function0)callback);
                    break;
                }
                // This runs only when the guard fails, because the break inside the if leaves the
                // switch before this line.
                composer.skipToGroupEnd();
                break;
            }
            case 0: {
                final Function1 function1 = (Function1)this.primary;
                final TripViewModel.DestItem destItem = (TripViewModel.DestItem)this.secondary;
                final Composer composer = (Composer)o;
                if (composer.shouldExecute((((int)o2 & 0x3) != 0x2), ((Number)o2).intValue() & 0x1)) {
                    // The painter, tint and modifier are rebuilt on every executing pass, and only
                    // the click callback is remembered.
                    final Painter painter = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_edit, 0, composer);
                    final long tint = BrandColors.primary;
                    final Modifier modifier = SizeKt.q((Modifier)Modifier.Companion.a, 16.0f);
                    // The non-short-circuit | keeps both composer.changed calls running on every pass.
                    // With ||, the second would be skipped whenever the first is true.
                    final boolean changed = composer.changed(function1) | composer.changed(destItem);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        // The callback is rebuilt when either input changes, so the remembered
                        // TripMiscAction always holds the current function1 and destItem.
                        onClick = new TripMiscAction(1, function1, destItem);
                        composer.updateRememberedValue(onClick);
                    }
                    IconKt.a(painter, null, ClickableKt.c(modifier, false, null, (Function0)onClick, 15), tint, composer, 3128, 0);
                    break;
                }
                composer.skipToGroupEnd();
                break;
            }
            case 1: {
                final String s = (String)this.primary;
                final String s2 = (String)this.secondary;
                ((Number)o2).intValue();
                // Unlike the other two branches, this one has no guard of its own and always calls
                // LabeledValue with updateChangedFlags(1).
                TripViewKt.LabeledValue(s, s2, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The changed argument is not kept. This constructor always selects mode 1, the LabeledValue
     * branch.
     */
    public TripOverlayContent(final int changed, final String primary, final String secondary) {
        this.mode = 1;
        this.primary = primary;
        this.secondary = secondary;
    }
}
