/*
 * Shows a confirm dialog with close and continue buttons; only continue runs the provider, after
 * dismissing the dialog.
 */
package zallevio.client.app.activity.login.email.view.dialog

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.views.dialog.DialogBuilder
import com.zallevio.core.views.setSafeClickListener


import zallevio.client.app.databinding.DialogEmailBinding

class DialogEmail(val context: Context, provider: () -> Unit) {

    /**
     * Inflated with no parent because it becomes the dialog's whole content.
     */
    val binding: DialogEmailBinding =
        DialogEmailBinding.inflate(LayoutInflater.from(context), null, false)
    val dialog: AlertDialog = DialogBuilder(context).apply {
        // Set not cancelable; close dismisses without running the provider.
        setCancelable(false)
        setView(binding.root)
    }.alertDialog

    init {
        binding.drBtnClose.setSafeClickListener {
            dialog.dismissDialogSafely(context)
        }
        // The dialog closes before the provider runs.
        binding.drBtnContinue.setSafeClickListener {
            dialog.dismissDialogSafely(context)
            provider.invoke()
        }
    }
}
