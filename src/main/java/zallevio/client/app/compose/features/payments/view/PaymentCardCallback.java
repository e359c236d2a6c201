/*
 * Zero-argument callback that hands the captured item to onSelected, casting it according to kind.
 * Kinds 0 and 1 cast to BeanPaymentsCardResponse, and any other kind casts to BeanPaymentType.
 */
package zallevio.client.app.compose.features.payments.view;

import zallevio.client.logic.model.bean.common.BeanPaymentType;
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentCardCallback implements Function0 {
    public final int kind;
    public final Function1 onSelected;
    /**
     * item is held untyped. A non-null item that does not match the cast for its kind throws
     * ClassCastException when invoke runs, not when the object is built.
     */
    public final Object item;

    public PaymentCardCallback(Function1 onSelected, Object item, int kind) {
        this.kind = kind;
        this.onSelected = onSelected;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                onSelected.invoke((BeanPaymentsCardResponse) item);
                break;
            case 1:
                onSelected.invoke((BeanPaymentsCardResponse) item);
                break;
            default:
                onSelected.invoke((BeanPaymentType) item);
                break;
        }
        return Unit.INSTANCE;
    }
}
