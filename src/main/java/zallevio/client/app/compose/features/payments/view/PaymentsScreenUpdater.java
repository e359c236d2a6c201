/*
 * Holds everything PaymentsViewKt.PaymentCardList needs, so the composer can call it again later
 * with only a composer in hand. The list reference is stored as given, so later changes to that
 * same list object are seen on the next redraw.
 */
package zallevio.client.app.compose.features.payments.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes PaymentCardList with the captured items, texts, callbacks and flags; changedArg is ignored.
 */
public final class PaymentsScreenUpdater implements Function2 {
    public final List items;
    public final boolean loading;
    public final String title;
    /**
     * onItemClick and onChange are untyped Function1 values passed through unchanged. Their
     * argument types are set by PaymentCardList, not here.
     */
    public final Function1 onItemClick;
    public final Function0 onAdd;
    public final Function1 onChange;
    public final boolean enabled;

    public PaymentsScreenUpdater(List items, boolean loading, String title, Function1 onItemClick, Function0 add, Function1 onChange, boolean enabled, int changedFlags) {
        this.items = items;
        this.loading = loading;
        this.title = title;
        this.onItemClick = onItemClick;
        this.onAdd = add;
        this.onChange = onChange;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The flags are always updateChangedFlags(1), with only bit 0 set, whatever value the
        // caller passed when building this object.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must follow PaymentCardList. onItemClick and onChange share a type, so
        // swapping them would compile silently but route clicks to the wrong handler.
        PaymentsViewKt.PaymentCardList(items, loading, title, onItemClick, onAdd, onChange, enabled, composer, i);
        return Unit.INSTANCE;
    }
}
