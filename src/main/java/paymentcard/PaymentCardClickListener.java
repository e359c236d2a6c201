/*
 * Click listener for a payment card row that passes the bound card response to one of the view
 * holder's two actions, selected at construction.
 */
package paymentcard;

import android.view.View;

import zallevio.client.app.activity.payment.payment.view.adapter.AdapterPaymentCard;
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final int selector;
    public final AdapterPaymentCard.ViewHolder holder;
    public final BeanPaymentsCardResponse response;

    public PaymentCardClickListener(AdapterPaymentCard.ViewHolder viewHolder, BeanPaymentsCardResponse beanPaymentsCardResponse, int n) {
        this.selector = n;
        this.holder = viewHolder;
        this.response = beanPaymentsCardResponse;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls tapAction; any other value, such as 1, calls deleteAction, both with
        // the same response.
        switch (this.selector) {
            default: {
                this.holder.deleteAction.invoke(this.response);
                break;
            }
            case 0: {
                this.holder.tapAction.invoke(this.response);
            }
        }
    }
}
