/*
 * Composable callback that redraws the whole rate screen. It holds thirteen values, namely texts,
 * the current rating, the selected set, the item list, loading and visibility flags and four
 * handlers. It passes all of them to RateViewKt.rateScreenContent on each invocation.
 */
package zallevio.client.app.compose.features.rate.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RateScreenLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final int rating;
    public final Function1 onRate;
    public final LinkedHashSet selected;
    public final String note;
    public final Function1 onToggle;
    public final Function1 onSubmit;
    public final boolean loading;
    public final List items;
    public final boolean visible;
    public final String message;
    public final Function1 onAction;

    /**
     * The constructor takes onToggle before note, and invoke passes them to rateScreenContent in
     * that same order. The selected set and items list are kept as the references given. The
     * changed argument is not stored.
     */
    public RateScreenLambda(String title, String subtitle, int rating, Function1 onRate, LinkedHashSet selected, Function1 onToggle, String note, Function1 onSubmit, boolean loading, List items, boolean visible, String message, Function1 onAction, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.rating = rating;
        this.onRate = onRate;
        this.selected = selected;
        this.onToggle = onToggle;
        this.note = note;
        this.onSubmit = onSubmit;
        this.loading = loading;
        this.items = items;
        this.visible = visible;
        this.message = message;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Flags are always derived from the constant 1, whatever changed value was given at
        // construction or arrives here.
        RateViewKt.rateScreenContent(this.title, this.subtitle, this.rating, this.onRate, this.selected, this.onToggle, this.note, this.onSubmit, this.loading, this.items, this.visible, this.message, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
