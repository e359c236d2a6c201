/*
 * Replays EmptyStateCard, CourierNote or InfoRow with a captured resource id and two strings, and
 * picks the target by kind. The three-argument constructor fixes kind to 1, while the
 * five-argument one takes kind from its fourth parameter. invoke reads only the Composer and never
 * reads the second argument.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.courier.CourierViewKt;
import zallevio.client.app.compose.features.trip.view.TripViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recompone EmptyStateCard, CourierNote o InfoRow según [kind].
 */
public final class CourierNoteScope implements Function2 {

    public CourierNoteScope(int resId, String title, String subtitle) {
        this.kind = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.resId = resId;
    }

    /**
     * The argument order differs from the other constructor: the title comes first and the
     * subtitle last.
     */
    public CourierNoteScope(String str, int resId, int i, int i2, String str2) {
        this.kind = i2;
        this.resId = resId;
        this.title = str;
        this.subtitle = str2;
    }

    public final int kind;
    public final int resId;
    public final String title;
    public final String subtitle;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // Kind 0 and the default branch pass fixed changed flags, 433 and 1, rather than a
        // captured value. Kind 1 passes resId with its lowest bit set.
        switch (this.kind) {
            case 0:
                EmptyStateCardKt.EmptyStateCard(this.resId, this.title, this.subtitle, $composer, RecomposeScopeImplKt.updateChangedFlags(433));
                return unit;
            case 1:
                CourierViewKt.CourierNote(this.title, this.subtitle, $composer, RecomposeScopeImplKt.updateChangedFlags(this.resId | 1));
                return unit;
            default:
                TripViewKt.InfoRow(this.resId, this.title, this.subtitle, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
