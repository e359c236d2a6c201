/*
 * Responds to a tap on a payment type in the list according to the activity's flow. In OFFER it
 * returns the tapped type's id as the activity result and closes the screen. In ONGOING it fills
 * the payment dialog with the id and name and shows it. In MENU a tap does nothing.
 */
package zallevio.client.app.activity.payment.payment.view

import android.app.Activity
import android.content.Intent
import android.view.View

import com.zallevio.core.utils.showDialogSafely

import zallevio.client.app.activity.payment.payment.view.flow.PaymentFlow
import zallevio.client.logic.model.bean.common.BeanPaymentType

class PaymentItemClickListener(val activity: ActPayment) : (BeanPaymentType, Int, View) -> Unit {
    override fun invoke(payment: BeanPaymentType, position: Int, view: View) {
        val dialogPayment = activity.dialogPayment
        when (activity.getPaymentFlow()) {
            PaymentFlow.MENU -> {

            }
            PaymentFlow.OFFER -> {
                val intent = Intent()
                intent.putExtra("PaymentId", payment.id)
                activity.setResult(Activity.RESULT_OK,intent)
                activity.finish()

            }
            PaymentFlow.ONGOING -> {
                dialogPayment.value.setMessage(payment.id, arrayOf(payment.name))
                dialogPayment.value.getDialog().showDialogSafely(dialogPayment.value.getContext())
            }
        }
    }
}
