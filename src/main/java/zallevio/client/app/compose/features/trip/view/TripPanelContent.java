/*
 * Replays one of two layouts. The constructor taking two Strings sets mode 0 and calls
 * TripViewKt.TitledSection. The constructor taking a TargetState sets mode 1 and, through default,
 * calls SearchMapViewKt.SearchMapView.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.core.map.TargetState;
import zallevio.client.app.map.compose.SearchMapViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TripPanelContent implements Function2
{
    public final Function2 content;
    /**
     * first and second hold two Strings in mode 0, and a TargetState and a Function1 in mode 1.
     * Invoke casts them to match.
     */
    public final Object second;
    public final Object first;
    public final Modifier modifier;
    public final int mode;
    public final float spacing;

    /**
     * The changed argument is dropped. Each branch passes its own fixed value to
     * updateChangedFlags: 27649 for TitledSection and 49 for SearchMapView.
     */
    public TripPanelContent(final Modifier modifier, final String s, final String s2,
                     final float spacing, final Function2 content, final int changed) {
        this.mode = 0;
        this.modifier = modifier;
        this.first = s;
        this.second = s2;
        this.spacing = spacing;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            default: {
                final TargetState state = (TargetState) this.first;
                final Function1 function1 = (Function1) this.second;
                ((Number)o2).intValue();
                // The arguments are reordered from field order: spacing comes second, and content
                // comes before modifier.
                SearchMapViewKt.SearchMapView(state, this.spacing, function1, this.content, this.modifier, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            }
            case 0: {
                final String s = (String) this.first;
                final String s2 = (String) this.second;
                ((Number)o2).intValue();
                // This call repeats the constructor's argument order, with modifier first and
                // content last before the Composer.
                TripViewKt.TitledSection(this.modifier, s, s2, this.spacing, this.content, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(27649));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public TripPanelContent(final TargetState first, final float spacing, final Function1 second,
                     final Function2 content, final Modifier modifier, final int changed) {
        this.mode = 1;
        this.first = first;
        this.spacing = spacing;
        this.second = second;
        this.content = content;
        this.modifier = modifier;
    }
}
