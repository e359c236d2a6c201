/*
 * Captures the arguments of a price badge composable and replays them when Compose invokes it with
 * a Composer, so the badge is recomposed with the same label, color, modifier, number and two
 * sizes.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DetailContentLambda2 implements Function2 {
    public final String label;
    public final long color;
    public final Modifier modifier;
    public final int number;
    public final float primarySize;
    public final float secondarySize;

    public DetailContentLambda2(String str, long j, Modifier modifier, int i, float f, float f2, int i2) {
        this.label = str;
        this.color = j;
        this.modifier = modifier;
        this.number = i;
        this.primarySize = f;
        this.secondarySize = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Passes a fixed flag constant rather than a stored one, so each restart uses the same
        // changed flags.
        DetailViewKt.priceBadge(this.label, this.color, this.modifier, this.number, this.primarySize, this.secondarySize, composer, RecomposeScopeImplKt.updateChangedFlags(385));
        return Unit.INSTANCE;
    }
}
