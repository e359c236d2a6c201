/*
 * Pull-to-refresh handler for ActPayment. Each refresh gesture hands a new fnSetControls block,
 * built with the activity, to BuildersKt.c together with the activity's lifecycle scope.
 */
package zallevio.client.app.activity.payment.payment.view;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlinx.coroutines.BuildersKt;

public final class PaymentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActPayment activity;

    public PaymentRefreshListener(ActPayment actPayment) {
        this.activity = actPayment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int defaultValue = ActPayment.DEFAULT_VALUE;
        ActPayment actPayment = this.activity;
        // A fresh block is created on every refresh instead of being reused.
        BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPayment), null, null, new ActPayment$fnSetControls$1$1(actPayment, null), 3);
    }
}
