/*
 * Forwards invoke's Composer to DriverCard when mode is 0 and to ClipboardDetailsCard otherwise,
 * passing title, subtitle and the two extra values.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripFieldContent implements Function2
{
    /**
     * extra and extraLabel change type with mode: two Strings for 0, and an Integer and a
     * Function0 otherwise. If the types do not match, invoke throws ClassCastException.
     */
    public final Object extraLabel;
    public final Object extra;
    public final String subtitle;
    public final String title;
    public final int mode;

    /**
     * The changed argument is not kept, and both branches pass updateChangedFlags(1).
     */
    public TripFieldContent(final String title, final String subtitle, final Object extra, final Object extraLabel,
            final int changed, final int mode) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.extraLabel = extraLabel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                final Integer n = (Integer)this.extra;
                final Function0 function0 = (Function0)this.extraLabel;
                ((Number)o2).intValue();
                TripViewKt.ClipboardDetailsCard(this.title, this.subtitle, n, function0, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 0: {
                final String s = (String)this.extra;
                final String s2 = (String)this.extraLabel;
                ((Number)o2).intValue();
                TripViewKt.DriverCard(this.title, this.subtitle, s, s2, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
