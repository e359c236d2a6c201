/*
 * Handles results from the card screens of the payment activity. The action depends on the index
 * set at construction and on the activity's current flow. Index 0 takes the entered text and
 * starts a card update in the activity's lifecycle scope. Index 1 takes the chosen card: OFFER
 * returns it as the activity result and closes, and ONGOING fills and shows the payment dialog.
 * Any other index opens the card dialog for the card, but only in MENU. Each branch casts data
 * without a check, so a value of the wrong type throws ClassCastException.
 */
package zallevio.client.app.activity.payment.payment.view

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.showDialogSafely

import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse

import kotlinx.coroutines.launch

// index 0: text entered in the card dialog, 1: card picked from the list, otherwise: card opened from the menu
class PaymentCardCallback(val activity: ActPayment,val index:Int): (Any?) -> Unit {
    override fun invoke(data: Any?) {

        when(index){
            0 -> {
                val cvv = data as String

                // The launch is bound to the activity's lifecycle, so the coroutine is cancelled
                // when that lifecycle is destroyed.
                activity.lifecycleScope.launch {
                    activity.dialogCardUpdate(activity, cvv)
                }
            }
            1->{
                val dialogPayment = activity.dialogPayment
                val data = data as BeanPaymentsCardResponse

                when (activity.getPaymentFlow()) {
                    // In MENU, picking a card from the list does nothing.
                    PaymentFlow.MENU -> {

                    }
                    PaymentFlow.OFFER -> {
                        val intent = Intent()
                        // The card type id 101 and the card as JSON let the caller tell a card
                        // apart from other types, which return only PaymentId.
                        intent.putExtra("PaymentId", 101)
                        intent.putExtra("PaymentCard", BeanMapper.toJson(data))
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }

                    PaymentFlow.ONGOING -> {
                        // The dialog receives type 101, the masked last digits and the card id as
                        // its message. For example, last digits 4242 are shown as "•••• 4242".
                        dialogPayment.value.setMessage(
                            101,arrayOf("•••• ${data.last_digit_card}"),message =  data.card_id
                        )
                        dialogPayment.value.getDialog().showDialogSafely(
                            dialogPayment.value.getContext()
                        )
                    }
                }

            }
            else->{
                val data = data as BeanPaymentsCardResponse

                when (activity.getPaymentFlow()) {
                    PaymentFlow.MENU -> {
                        val dialogCard = activity.dialogCard.value
                        // The card id is set before the dialog is shown, so the dialog acts on
                        // this card.
                        dialogCard.cardId = data.card_id
                        dialogCard.getDialog().showDialogSafely(dialogCard.getContext())
                    }

                    PaymentFlow.OFFER -> {}
                    PaymentFlow.ONGOING -> {}
                }

            }

        }

    }
}
