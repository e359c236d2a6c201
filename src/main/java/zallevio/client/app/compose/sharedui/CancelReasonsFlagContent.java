/*
 * Adapts a radio indicator into a two-argument composable lambda. It captures only whether the
 * indicator is selected and forwards that to RadioIndicator with updateChangedFlags(1); the second
 * constructor argument is ignored and the incoming changed value is only cast.
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CancelReasonsFlagContent implements Function2 {
    public final boolean selected;

    public CancelReasonsFlagContent(boolean selected, int i) {
        this.selected = selected;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CancelReasonsSheetKt.RadioIndicator(this.selected, composer, changed);
        return Unit.INSTANCE;
    }
}
