/*
 * Compose content lambda that renders one of three composables for a captured index: kind 0 shows
 * the courier route, 1 the greeting header, and any other value the cost notice. The Composer
 * arrives as invoke's first argument and is passed last to each target.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.loyalty.view.LoyaltyViewKt;
import zallevio.client.app.compose.features.search.view.SearchViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CourierTabContent implements Function2 {

    public final int kind;
    public final int index;

    public CourierTabContent(int index, int changed, int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        switch (kind) {
            case 0 -> {
                CourierViewKt.CourierRoute(index, RecomposeScopeImplKt.updateChangedFlags(1), c);
            }
            case 1 -> {
                LoyaltyViewKt.GreetingHeader(index, RecomposeScopeImplKt.updateChangedFlags(1), c);
            }
            default -> {
                // Unlike the other two branches, this one passes 7 rather than 1 to
                // updateChangedFlags.
                SearchViewKt.CostNotice(index, RecomposeScopeImplKt.updateChangedFlags(7), c);
            }
        }
        return Unit.INSTANCE;
    }

}
