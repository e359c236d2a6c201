/*
 * Shows non-cancelable alert dialogs and bottom sheets with a message, a positive button and an
 * optional negative button. Each button first dismisses its dialog through dismissDialogSafely and
 * then runs the caller's listener. Showing goes through showDialogSafely, so a finishing or
 * destroyed Activity only logs a warning. Default labels come from the text_accept and text_cancel
 * resources. The WithCancel variants pass an empty negative listener, which is what makes a cancel
 * button appear.
 */
package com.zallevio.core.utils

import android.content.Context
import android.view.View
import com.zallevio.common.Core
import com.zallevio.core.R
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.dialog.DialogBuilder

@Core
object DialogManager {


    fun showDialogListener(
        context: Context,
        message: String?,
        positiveMessage: String? = null,
        positiveListener: View.OnClickListener?,
        negativeMessage: String? = null,
        negativeListener: View.OnClickListener? = null
    ) {
        val dialogBuilder = DialogBuilder(context)
        // The dialog can close only through its buttons.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTitle("")
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(
            positiveMessage ?: context.getText(R.string.text_accept),
            View.OnClickListener { view ->
                val dialog = dialogBuilder.dialogCreate
                // dialogCreate is read at click time; if it is null, nothing is dismissed but the
                // listener still runs.
                dialog?.dismissDialogSafely(context)
                positiveListener?.onClick(view)
            }
        )
        // A negative button is added only when a listener is given; negativeMessage alone adds no
        // button.
        if (negativeListener != null) {
            dialogBuilder.setNegativeButton(
                negativeMessage ?: context.getText(R.string.text_cancel),
                View.OnClickListener { view ->
                    val dialog = dialogBuilder.dialogCreate
                    dialog?.dismissDialogSafely(context)
                    negativeListener.onClick(view)
                }
            )
        }
        // A Context that is neither an Activity nor a Fragment, such as an application context,
        // only logs a warning and nothing is shown.
        dialogBuilder.alertDialog.showDialogSafely(context)
    }

    fun showDialog(context: Context, message : String?)  {
        // A null positive listener leaves a single button that only dismisses.
        showDialogListener(context, message, null, positiveListener = null)
    }



    fun showBottomSheet(
        context: Context, isDark : Boolean,
        message: String?,    positiveMessage: String? = null,
        positiveListener: View.OnClickListener? = null,
        negativeMessage: String? = null,  negativeListener: View.OnClickListener? = null)  {
        // A null message becomes an empty string.
        val bottomSheetDialog = BottomSheetDialog(context, isDark)
            .setMessage(message?:"").build()
        bottomSheetDialog.setPositiveButton(
            positiveMessage ?: context.getText(R.string.text_accept),
            View.OnClickListener { view ->
                bottomSheetDialog.dismissDialogSafely(context)
                positiveListener?.onClick(view)
            }
        )
        if (negativeListener != null) {
            bottomSheetDialog.setNegativeButton(
                negativeMessage?:context.getText(R.string.text_cancel),
                View.OnClickListener { view ->
                    bottomSheetDialog.dismissDialogSafely(context)
                    negativeListener.onClick(view)
                }
            )
        }
        bottomSheetDialog.showDialogSafely(context)

    }

    fun showDialogListenerWithCancel(
        context: Context,
        message: String?,   positiveMessage: String? = null,
        positiveListener: View.OnClickListener?) {
             // The empty listener still adds a cancel button, which then only dismisses.
             showDialogListener(
            context,
            message,
            positiveMessage,
            positiveListener,
            negativeListener = View.OnClickListener { })
    }

    fun showBottomSheetWithCancel(context: Context, isDark: Boolean, message: String, positiveMessage: String? = null, positiveListener: View.OnClickListener)  {
        // Same as above: the empty listener exists only to make the cancel button appear.
        showBottomSheet(
            context,
            isDark ,
            message,
            positiveMessage,
            positiveListener,
            negativeListener = View.OnClickListener { })
    }
}
