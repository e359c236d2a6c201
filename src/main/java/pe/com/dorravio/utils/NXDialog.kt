/*
 * Shows a message either as a non-cancelable alert dialog built by NXDialogBuilder or as an
 * NXDialogBottomSheet. Both paths add an accept button that first dismisses the dialog and then
 * calls the optional positive listener. A cancel button is added only when a negative listener is
 * passed. The WithCancel variants pass an empty listener just so the cancel button appears and
 * only dismisses.
 */
package pe.com.dorravio.utils

import android.content.Context
import android.view.View
import pe.com.dorravio.NexusCore
import pe.com.dorravio.core.R
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.dialog.NXDialogBuilder

@NexusCore
object NXDialog {
    @JvmOverloads
    fun showDialogListener(
        context: Context,
        message: String?,
        positiveListener: View.OnClickListener?,
        negativeListener: View.OnClickListener? = null
    ) {
        val nxDialogBuilder = NXDialogBuilder(context)
        // Back press and outside taps do not close it, so one of the buttons must be tapped.
        nxDialogBuilder.setCancelable(false)
        nxDialogBuilder.setTitle("")
        nxDialogBuilder.setMessage(message)
        // Dismisses through the builder's created dialog, which is null-safe, and then forwards
        // the click, so the listener runs after the dialog is closed.
        nxDialogBuilder.setPositiveButton(context.getText(R.string.sd_button_text_accept)) { v ->
            nxDialogBuilder.dialogCreate?.dismiss()
            positiveListener?.onClick(v)
        }
        if (negativeListener != null) {
            nxDialogBuilder.setNegativeButton(context.getText(R.string.sd_button_text_cancel)) { v ->
                nxDialogBuilder.dialogCreate?.dismiss()
                negativeListener.onClick(v)
            }
        }
        nxDialogBuilder.getAlertDialog().show()
    }

    fun showDialog(context: Context, message: String?) {
        // Passing null for both listeners gives a dialog with only the accept button.
        showDialogListener(context, message, null, null)
    }


    fun showBottomSheet(
        context: Context, message: String?,
        positiveListener: View.OnClickListener? = null, negativeListener: View.OnClickListener? = null
    ) {
        val nxDialogBottomSheet: NXDialogBottomSheet =
            NXDialogBottomSheet(context).setMensaje(message ?: "").build()


        nxDialogBottomSheet
            .setPositiveButton(context.getText(R.string.sd_button_text_accept)) { v ->
                nxDialogBottomSheet.dismiss()
                positiveListener?.onClick(v)
            }
        if (negativeListener != null) {
            nxDialogBottomSheet.setNegativeButton(context.getText(R.string.sd_button_text_cancel)) { v ->
                nxDialogBottomSheet.dismiss()
                negativeListener.onClick(v)
            }
        }
        nxDialogBottomSheet.show()
    }

    fun showBottomSheetWithCancel(
        context: Context,
        message: String,
        positiveListener: View.OnClickListener
    ) {

        // The empty lambda is non-null, so the cancel button is added, and tapping it only
        // dismisses the sheet.
        showBottomSheet(
            context, message, positiveListener, {

            })
    }


    fun showDialogListenerWithCancel(
        context: Context, message: String?,
        positiveListener: View.OnClickListener?
    ) {

        // Same idea for the alert dialog: the empty negative listener makes the cancel button
        // appear.
        showDialogListener(context, message, positiveListener, {

        })
    }
}
