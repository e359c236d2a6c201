/*
 * Wraps two no-argument actions for Compose, choosing by variant what invoke draws: the directions
 * screen host for 0, and the profile action card for any other value. Variant 1 acts as composable
 * content that reads its changed flags from the second argument and may skip. Variant 0 and the
 * default act as restart lambdas that call through with forced flags.
 */
package zallevio.client.app.compose.features.directions.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.profile.view.ProfileViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DirectionsComposableLambda implements Function2 {
    public final int variant;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    /**
     * Two-argument form used for content; it always sets variant 1.
     */
    public DirectionsComposableLambda(Function0 primaryAction, Function0 secondaryAction) {
        this.variant = 1;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    public DirectionsComposableLambda(Function0 function, Function0 function1, int i, int variant) {
        this.variant = variant;
        this.primaryAction = function;
        this.secondaryAction = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int variant = this.variant;
        Function0 primaryAction = this.primaryAction;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DirectionsViewKt.DirectionsScreenHost(primaryAction, this.secondaryAction, composer, changedFlags);
                break;
            case 1:
                int intValue = changed.intValue();
                // Skips the content when nothing changed since the last composition.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Passes 0 as flags instead of the updated flags the restart branches use.
                    ProfileViewKt.actionCard(primaryAction, this.secondaryAction, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileViewKt.actionCard(primaryAction, this.secondaryAction, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
