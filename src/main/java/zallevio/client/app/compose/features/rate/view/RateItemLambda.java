/*
 * Composable callback that draws one rating row. It forwards the rating, count and select handler
 * to RateViewKt.ratingRow, with flags built from the stored changed bits and bit 0 set.
 */
package zallevio.client.app.compose.features.rate.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RateItemLambda implements Function2 {
    public final int rating;
    public final int count;
    public final Function1 onSelect;
    public final int changedBits;

    public RateItemLambda(int rating, int count, Function1 onSelect, int changedBits) {
        this.rating = rating;
        this.count = count;
        this.onSelect = onSelect;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Changed bits of 0 pass 1 and 4 pass 5 to updateChangedFlags. The incoming changed
        // argument is only type-checked by the cast above.
        RateViewKt.ratingRow(this.rating, this.count, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
