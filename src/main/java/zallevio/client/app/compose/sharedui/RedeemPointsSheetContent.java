/*
 * Stores the arguments of RedeemPointsSheet and replays the call when invoked as a two-argument
 * composable lambda. The changed mask gets bit 0 set and goes through updateChangedFlags, so 4
 * becomes 5 first. The defaults mask is passed on as stored, unlike
 * CancelReasonsSheetExtendedContent, which also runs its defaults through updateChangedFlags.
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RedeemPointsSheetContent implements Function2 {
    public final String label;
    public final int points;
    public final Function0 onConfirm;
    public final int requiredPoints;
    public final Function2 content;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * Parameter order mirrors RedeemPointsSheet. points and requiredPoints are both ints, so
     * swapping them would compile but hand each value to the other's parameter.
     */
    public RedeemPointsSheetContent(int points, int requiredPoints, String label, Function2 content, Function0 onConfirm, Modifier modifier, int changed, int defaults) {
        this.points = points;
        this.requiredPoints = requiredPoints;
        this.label = label;
        this.content = content;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        RedeemPointsSheetKt.RedeemPointsSheet(this.points, this.requiredPoints, this.label, this.content, this.onConfirm, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
