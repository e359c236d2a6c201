/*
 * Draws the history status indicator from two stored booleans each time it is invoked with a
 * Composer and an Integer. The Integer's value is ignored, and the call always passes
 * updateChangedFlags(1) as the changed flags.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanPairContent implements Function2 {
    /**
     * Passed as the first argument to HistoryStatusIndicator, with secondaryFlag as the second, in
     * constructor order.
     */
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public BooleanPairContent(int flags, boolean primaryFlag, boolean secondaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        HistoryViewKt.HistoryStatusIndicator(this.primaryFlag, this.secondaryFlag, composer,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
