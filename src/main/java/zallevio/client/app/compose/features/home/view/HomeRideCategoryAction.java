/*
 * Zero-argument callback that reports a choice to onSelected. Kinds 0, 1 and 2 pass
 * RideCategory.RIDE, COURIER and AIRPORT, and any other kind passes Boolean true.
 */
package zallevio.client.app.compose.features.home.view;

import zallevio.client.app.compose.features.home.domain.RideCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeRideCategoryAction implements Function0 {
    public final int kind;
    public final Function1 onSelected;

    public HomeRideCategoryAction(int kind, Function1 onSelected) {
        this.kind = kind;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                onSelected.invoke(RideCategory.RIDE);
                break;
            case 1:
                onSelected.invoke(RideCategory.COURIER);
                break;
            case 2:
                onSelected.invoke(RideCategory.AIRPORT);
                break;
            // This branch sends a Boolean rather than a RideCategory, so the untyped onSelected
            // must accept both kinds of value.
            default:
                onSelected.invoke(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
