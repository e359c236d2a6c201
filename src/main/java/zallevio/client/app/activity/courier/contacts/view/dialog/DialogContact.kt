/*
 * Builds a non-cancelable dialog about contacts with accept and cancel buttons. Each button
 * dismisses the dialog first and then runs its callback. The caller shows dialog and calls
 * showContactState to pick the content. State 0 shows a permission message with accept visible,
 * and state 1 shows an empty-list message with accept hidden.
 */
package zallevio.client.app.activity.courier.contacts.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.databinding.DialogContactBinding
import zallevio.client.logic.R as LogicR

class DialogContact(
    val context: Context,
    onAccept: () -> Unit,
    onCancel: () -> Unit,
) {
    private val binding: DialogContactBinding
    val dialog: AlertDialog

    init {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_contact, null, false)

        binding = DialogContactBinding.bind(dialogView)

        val dialogBuilder = DialogBuilder(context)
        // Because it is not cancelable, back presses and outside touches do not close the dialog,
        // so the user must leave through one of the two buttons.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(dialogView)
        dialog = dialogBuilder.alertDialog

        binding.dcBtnAccept.setSafeClickListener {
            // The dialog is dismissed before onAccept runs, so the callback always runs with this
            // dialog already closed.
            dialog.dismiss()
            onAccept()
        }
        binding.dcBtnCancel.setSafeClickListener {
            dialog.dismiss()
            onCancel()
        }
    }

    fun showContactState(state: Int) {
        // Any state other than 0 or 1 leaves the message text and accept button as they were.
        when (state) {
            0 -> {
                binding.dcTxvMessage.text =
                    context.getString(LogicR.string.str_contact_permission_message)
                binding.dcBtnAccept.visibility = View.VISIBLE
                return
            }
            1 -> {
                binding.dcTxvMessage.text = context.getString(LogicR.string.str_contact_empty_message)
                binding.dcBtnAccept.visibility = View.GONE
                return
            }
        }
    }
}
