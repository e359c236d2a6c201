/*
 * Renders a history value label for a stored double. invoke takes a Composer and an Integer,
 * ignores the Integer's value, and calls HistoryValueLabel with that double and fixed flags from
 * updateChangedFlags(49).
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DoubleValueContent implements Function2 {
    public final double value;

    public DoubleValueContent(int flags, double value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        double value = this.value;
        HistoryViewKt.HistoryValueLabel(value, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
