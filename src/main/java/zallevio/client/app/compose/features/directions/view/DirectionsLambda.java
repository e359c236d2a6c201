/*
 * Replays an address composable with the same address and click action when Compose restarts it:
 * variant 0 draws a directions address item, any other value a favorite place button. Both
 * branches pass forced changed flags from updateChangedFlags(1) and ignore the second invoke
 * argument, so the choice of composable is the only difference between them.
 */
package zallevio.client.app.compose.features.directions.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.sharedui.FavoriteListKt;
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DirectionsLambda implements Function2 {
    public final int variant;
    public final BeanProfileAddressResponse address;
    public final Function0 onClick;

    /**
     * The address and callback are shared by both branches, so the same pair can feed either
     * composable; variant alone decides which.
     */
    public DirectionsLambda(BeanProfileAddressResponse beanProfileAddressResponse, Function0 function, int i, int variant) {
        this.variant = variant;
        this.address = beanProfileAddressResponse;
        this.onClick = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int variant = this.variant;
        Composer composer = (Composer) obj;
        switch (variant) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                DirectionsViewKt.AddressItem(this.address, this.onClick, composer, changedFlags);
                break;
            default:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                FavoriteListKt.FavoritePlaceButton(this.address, this.onClick, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
