/*
 * Replays either TripViewKt.TripScreen or TripViewKt.TripInfoCard with the arguments the instance
 * was built with. The constructor taking a Modifier and a TripViewModel sets mode 1, which reaches
 * TripScreen through default. The constructor taking Strings and Integers sets mode 0 and calls
 * TripInfoCard. Only onFirst and onSecond keep one type in both modes, and the other eight Object
 * fields are reused and cast per branch.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TripScreenContent implements Function2
{
    public final Function0 onFirst;
    public final Object primary;
    public final Object hint;
    /**
     * The field names follow mode 0. In mode 1, primary holds the Modifier, subtitle the
     * TripViewModel and detail a Function1, while label, hint, value, count and limit hold
     * Function0 callbacks.
     */
    public final Object subtitle;
    public final Object count;
    public final Object detail;
    public final Object value;
    public final Object label;
    public final Function0 onSecond;
    public final Object limit;
    public final int mode;

    /**
     * The changed argument is not stored, and invoke passes updateChangedFlags(1) in both
     * branches.
     */
    public TripScreenContent(final Modifier modifier, final TripViewModel tripViewModel, final Function0 onFirst,
            final Function1 detail, final Function0 onSecond, final Function0 label, final Function0 hint,
            final Function0 value, final Function0 count, final Function0 limit, final int changed) {
        this.mode = 1;
        this.primary = modifier;
        this.subtitle = tripViewModel;
        this.onFirst = onFirst;
        this.detail = detail;
        this.onSecond = onSecond;
        this.label = label;
        this.hint = hint;
        this.value = value;
        this.count = count;
        this.limit = limit;
    }

    /** Composable lambda dispatcher for branch {@link #mode}. */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                final Modifier modifier = (Modifier) this.primary;
                final zallevio.client.app.compose.features.trip.viewmodel.TripViewModel tripViewModel = (zallevio.client.app.compose.features.trip.viewmodel.TripViewModel) this.subtitle;
                final Function1 function1 = (Function1) this.detail;
                final Function0 function0 = (Function0) this.label;
                final Function0 function2 = (Function0) this.hint;
                final Function0 function3 = (Function0) this.value;
                final Function0 function4 = (Function0) this.count;
                final Function0 function5 = (Function0) this.limit;
                ((Number)o2).intValue();
                // The callbacks go in constructor order: onFirst, detail and onSecond, then label,
                // hint, value, count and limit. Moving one of them shifts which callback each
                // TripScreen parameter receives.
                TripViewKt.TripScreen(modifier, tripViewModel, this.onFirst, function1, this.onSecond, function0, function2, function3, function4, function5, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 0: {
                final String s = (String) this.primary;
                final String s2 = (String) this.subtitle;
                final String s3 = (String) this.detail;
                final String s4 = (String) this.label;
                final String s5 = (String) this.hint;
                final Integer n = (Integer) this.count;
                final Integer n2 = (Integer) this.limit;
                final String s6 = (String) this.value;
                ((Number)o2).intValue();
                // value is the eighth argument, after count and limit, not where its field
                // declaration suggests. The Integer casts also accept null.
                TripViewKt.TripInfoCard(s, s2, s3, s4, s5, n, n2, s6, this.onFirst, this.onSecond, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Selects mode 0, the TripInfoCard branch, and keeps each argument under the field of the same
     * name.
     */
    public TripScreenContent(final String primary, final String subtitle, final String detail, final String label,
            final String hint, final Integer count, final Integer limit, final String value, final Function0 onFirst,
            final Function0 onSecond, final int changed) {
        this.mode = 0;
        this.primary = primary;
        this.subtitle = subtitle;
        this.detail = detail;
        this.label = label;
        this.hint = hint;
        this.count = count;
        this.limit = limit;
        this.value = value;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }
}
