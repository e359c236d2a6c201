/*
 * Recomposition callback that re-runs LoyaltyViewKt.EarnPointsBanner with the count, action and
 * spacing captured at construction.
 */
package zallevio.client.app.compose.features.loyalty.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoyaltyViewUpdater implements Function2 {
    public final int changedFlags;
    public final int count;
    public final float spacing;
    public final Function0 onAction;

    public LoyaltyViewUpdater(int count, Function0 onAction, float spacing, int changedFlags) {
        this.count = count;
        this.onAction = onAction;
        this.spacing = spacing;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        final Composer p0 = (Composer) obj1;
        // Bit 0 is forced on before updateChangedFlags processes the flags. obj2 is ignored, so
        // the flags come only from construction; for example, 4 becomes 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        LoyaltyViewKt.EarnPointsBanner(count, onAction, spacing, p0, i);
        return Unit.INSTANCE;
    }
}
