/*
 * Compose content lambda that renders one of two composables from captured arguments: a promo card
 * for a BeanPromo, or a payment method row for an Integer and a String. The constructor used fixes
 * kind, and invoke casts the shared subject and callback fields back to the types that constructor
 * stored. The first invoke argument is the Composer, and the second is not read.
 */
package zallevio.client.app.compose.features.coupon.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.features.payments.view.PaymentsViewKt;
import zallevio.client.logic.model.bean.promo.BeanPromo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CouponViewContent implements Function2 {

    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * These fields hold different types depending on kind, so reading them with the other branch's
     * casts would throw ClassCastException.
     */
    public final Object subject, callback;
    public final boolean enabled, active;
    public final Function0 onDismiss;

    public CouponViewContent(BeanPromo subject, boolean enabled, boolean active,
                             Function0 onDismiss, Function0 callback, int kind) {
        // This constructor always sets kind to 0, whatever its kind argument is, which selects the
        // promo card branch.
        this.kind = 0;
        this.subject = subject;
        this.enabled = enabled;
        this.active = active;
        this.onDismiss = onDismiss;
        this.callback = callback;
    }

    public CouponViewContent(Integer subject, String callback,
                             boolean enabled, boolean active,
                             Function0 onDismiss, int kind) {
        // This constructor always sets kind to 1, so invoke takes the default branch and reads
        // subject as the Integer and callback as the String.
        this.kind = 1;
        this.subject = subject;
        this.callback = callback;
        this.enabled = enabled;
        this.active = active;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0 -> {
                BeanPromo promo = (BeanPromo) subject;
                Function0 remove = (Function0) callback;
                Composer c = (Composer) a;
                CouponViewKt.PromoCard(promo, enabled, active, onDismiss,
                        remove, c, RecomposeScopeImplKt.updateChangedFlags(1));
            }
            default -> {
                Integer methodArg = (Integer) subject;
                String accountId = (String) callback;
                Composer c = (Composer) a;
                PaymentsViewKt.PaymentMethodRow(methodArg, accountId, enabled,
                        active, onDismiss, c, RecomposeScopeImplKt.updateChangedFlags(1));
            }
        }
        return Unit.INSTANCE;
    }

}
