/*
 * Handles a choice made in the payment dialog, which arrives as a numeric method id and a string.
 * Ids listed in the config's mobile corporate payments open ActDynamic through the activity's
 * launcher, and the result callback carries the id and the string. Other ids hand a block holding
 * the same values, together with the lifecycle scope, to BuildersKt.c.
 */
package zallevio.client.app.activity.payment.payment.view;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.dynamic.view.ActDynamic;
import zallevio.client.logic.locator.ServiceLocator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

public final class PaymentDialogAction implements Function2 {
    public final ActPayment activity;

    public PaymentDialogAction(ActPayment actPayment) {
        this.activity = actPayment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        // The value is cast and then unboxed, so a null first argument throws
        // NullPointerException.
        int intValue = (Integer) first;
        String str = (String) second;
        int defaultValue = ActPayment.DEFAULT_VALUE;
        boolean initialized = ServiceLocator.initialized;
        ActPayment actPayment = this.activity;
        // Corporate payment methods go through the dynamic screen first
        if (ServiceLocator.INSTANCE.getConfigRepository().getConfig().getMobileCorporatePayments().contains(String.valueOf(intValue))) {
            Intent intent = new Intent(actPayment.getContext(), ActDynamic.class);
            actPayment.getActivityLauncher().launch(intent, new ActPayment$dialogPayment$2$1$1(actPayment, intValue, str));
        } else {
            BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPayment), null, null, new ActPayment$dialogPayment$2$1$2(actPayment, intValue, str, null), 3);
        }
        return Unit.INSTANCE;
    }
}
