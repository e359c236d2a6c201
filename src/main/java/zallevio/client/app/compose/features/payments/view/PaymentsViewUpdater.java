/*
 * Recomposition callback that lets the composer redraw a single payment card through
 * PaymentsViewKt.PaymentCardItem using only its captured fields. It feeds the construction-time
 * changedFlags, with bit 0 set, into updateChangedFlags.
 */
package zallevio.client.app.compose.features.payments.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes PaymentCardItem with the captured card, selection, callbacks and enabled flag; changedArg
 * is ignored.
 */
public final class PaymentsViewUpdater implements Function2 {
    public final int changedFlags;
    public final BeanPaymentsCardResponse card;
    public final boolean selected;
    /**
     * Both callbacks are Function0 and are forwarded by position. Swapping them in the constructor
     * call would still compile but would swap the two actions.
     */
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final boolean enabled;

    public PaymentsViewUpdater(BeanPaymentsCardResponse card, boolean selected, Function0 onPrimaryAction, Function0 onSecondaryAction, boolean enabled, int changedFlags) {
        this.card = card;
        this.selected = selected;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // OR-ing in 1 sets bit 0 whatever changedFlags held before updateChangedFlags adjusts the
        // result; for example, 4 becomes 5 and 5 stays 5.
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Argument order must match PaymentCardItem: card, selected, primary action, secondary
        // action, enabled, composer, then flags.
        PaymentsViewKt.PaymentCardItem(card, selected, onPrimaryAction, onSecondaryAction, enabled, composer, i);
        return Unit.INSTANCE;
    }
}
