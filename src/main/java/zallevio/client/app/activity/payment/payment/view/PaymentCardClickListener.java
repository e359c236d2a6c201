/*
 * Click listener that opens the ActCard screen from ActPayment each time its view is tapped.
 */
package zallevio.client.app.activity.payment.payment.view;

import android.content.Intent;
import android.view.View;

import zallevio.client.app.activity.payment.card.view.ActCard;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final ActPayment activity;

    public PaymentCardClickListener(ActPayment actPayment) {
        this.activity = actPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = ActPayment.DEFAULT_VALUE;
        ActPayment actPayment = this.activity;
        // Uses the activity itself as the Context for the explicit Intent and adds no extras, so
        // ActCard starts with a bare intent.
        actPayment.startActivity(new Intent(actPayment, ActCard.class));
    }
}
