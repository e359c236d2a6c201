/*
 * Wraps a cancelable confirmation dialog for a card. The accept button closes the dialog and
 * passes the stored cardId to the callback, while the cancel button only closes it. Callers set
 * cardId and then show the dialog returned by getDialog.
 */
package zallevio.client.app.activity.payment.payment.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.payment.payment.view.PaymentCardCallback
import zallevio.client.app.databinding.DialogCardBinding

class DialogCard(
    private val context: Context,
    callback: PaymentCardCallback
) {

    private val dialog: AlertDialog

    private var title: String? = null

    /** The card that accepting deletes; set before the dialog shows. */
    var cardId: String? = null

    init {
        val binding = DialogCardBinding.inflate(LayoutInflater.from(context))

        dialog = DialogBuilder(context).apply {
            setView(binding.root)
            setCancelable(true)
        }.alertDialog

        // The dialog is dismissed before the callback runs, which receives the card id.
        binding.dcBtnAccept.setSafeClickListener {
            dialog.dismiss()

            // cardId is read when accept is tapped, not when the dialog is built, so a value set
            // after construction is the one sent. If cardId was never set, the callback gets null.
            callback(cardId)
        }
        binding.dcBtnCancel.setSafeClickListener {
            dialog.dismiss()
        }

    }

    fun getDialog(): AlertDialog = dialog

    fun getContext(): Context = context
}
