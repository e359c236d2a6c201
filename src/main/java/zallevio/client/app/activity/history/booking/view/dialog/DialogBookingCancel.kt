package zallevio.client.app.activity.history.booking.view.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.databinding.DialogBookingCancelBinding

/**
 * [DialogBookingCancel] provides a confirmation dialog UI that allows users to approve
 * or reject the cancellation of a booking.
 */
class DialogBookingCancel(
    val context: Context,
    dialogBookingCancelHandler: () -> Unit
) {
    val alertDialog: AlertDialog

    init {
        // Inflate the custom dialog UI.
        val binding = DialogBookingCancelBinding.inflate(LayoutInflater.from(context))

        val alertDialogBuilder = DialogBuilder(context)
        alertDialogBuilder.setView(binding.root)
        // Back press dismisses the dialog without running the cancellation handler.
        alertDialogBuilder.setCancelable(true)

        // Create the AlertDialog that shows the booking cancellation dialog UI.
        alertDialog = alertDialogBuilder.alertDialog

        // Click actions for the accept and cancel buttons
        binding.dbcBtnAccept.setSafeClickListener {
            // Dismissed before the handler runs, so the dialog is already closed whatever the
            // handler does or if it throws.
            alertDialog.dismiss()
            dialogBookingCancelHandler()
        }
        // Cancel only closes the dialog; no handler is called.
        binding.dbcBtnCancel.setSafeClickListener { alertDialog.dismiss() }
    }
}
