/*
 * Serves ActPayment with eleven behaviours picked by id. Ids 0 to 2 hand a block and the
 * activity's lifecycle scope to BuildersKt.c and return Unit; id 0 uses the dialogError block and
 * ids 1 and 2 use one of two subHttpResponse blocks. The remaining ids build and return the
 * dialogs, the presenter, the screen flow, the parsed offer and the two list adapters. The error
 * dialog built by id 5 gets a new PaymentLambda with id 0, so its callback runs the dialogError
 * branch.
 */
package zallevio.client.app.activity.payment.payment.view;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.payment.payment.presenter.PaymentPresenterImpl;
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPayment;
import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPaymentCard;
import zallevio.client.app.activity.payment.payment.view.dialog.DialogCard;
import zallevio.client.app.activity.payment.payment.view.dialog.DialogPayment;
import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow;
import zallevio.client.logic.model.bean.offer.BeanOfferResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class PaymentLambda implements Function0 {
    /**
     * Read on every invoke; any id that no case matches, including 10, builds the card adapter.
     */
    public final int lambdaId;
    public final ActPayment activity;

    public PaymentLambda(ActPayment actPayment, int i) {
        this.lambdaId = i;
        this.activity = actPayment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActPayment actPayment = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPayment), null, null, new ActPayment$dialogError$2$1$1(actPayment, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPayment), null, null, new ActPayment$subHttpResponse$2$1(actPayment, null), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPayment), null, null, new ActPayment$subHttpResponse$3$1(actPayment, null), 3);
                return Unit.INSTANCE;
            }
            case 3: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                // The payment dialog's selection callback is PaymentDialogAction, which sends
                // corporate method ids through ActDynamic first.
                return new DialogPayment(actPayment.getContext(), new PaymentDialogAction(actPayment));
            }
            case 4: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                // DialogCard gets PaymentCardCallback with id 0, while the card adapter below uses
                // ids 1 and 2 of the same class.
                return new DialogCard(actPayment.getContext(), new PaymentCardCallback(actPayment, 0));
            }
            case 5: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                return new DialogError(actPayment.getContext(), new PaymentLambda(actPayment, 0));
            }
            case 6: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                return new PaymentPresenterImpl(actPayment, actPayment, actPayment);
            }
            case 7: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                int intExtra = actPayment.getIntent().getIntExtra("PaymentFlow", 0);
                // Flow code 1 gives OFFER and 2 gives ONGOING. A missing extra reads as 0 and,
                // like any other value, gives MENU.
                return intExtra != 1 ? intExtra != 2 ? PaymentFlow.MENU : PaymentFlow.ONGOING : PaymentFlow.OFFER;
            }
            case 8: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                // The "Offer" string extra is handed to BeanMapper.fromJson, which produces a
                // BeanOfferResponse.
                return BeanMapper.INSTANCE.fromJson(actPayment.getIntent().getStringExtra("Offer"), BeanOfferResponse.class);
            }
            case 9: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                // Taps on items in the payment list go to a PaymentItemClickListener bound to the
                // same activity.
                return new AdapterPayment(new PaymentItemClickListener(actPayment));
            }
            default: {
                int defaultValue = ActPayment.DEFAULT_VALUE;
                return new AdapterPaymentCard(new PaymentCardCallback(actPayment, 1), new PaymentCardCallback(actPayment, 2));
            }
        }
    }
}
