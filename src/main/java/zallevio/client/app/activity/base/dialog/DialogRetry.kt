/*
 * Shows an error message in a bottom sheet built with setHideable(false) and with Retry and Cancel
 * buttons. Each show call sets the text, shows Retry only for connection errors, and stores the
 * action that Retry will run. Cancel finishes the host when the context is an Activity and
 * otherwise does nothing.
 */
package zallevio.client.app.activity.base.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.databinding.DialogRetryBinding

class DialogRetry(private val context: Context) {

    private val binding: DialogRetryBinding
    private val dialog: BottomSheetDialog

    /**
     * Replaced on each show, so Retry runs the action from the latest call.
     */
    private var onRetry: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_retry, null, false)
        binding = DialogRetryBinding.bind(view)
        dialog = BottomSheetDialog(context, false)
        dialog.setView(binding.root)
        dialog.setTitleEmpty(true)
        dialog.setMessage(null)
        dialog.setHideable(false)
        dialog.build()
        // Does nothing before the first show; hides the sheet before running the retry action.
        binding.drBtnRetry.setSafeClickListener {
            dialog.dismiss()
            onRetry?.invoke()
        }
        // Cancel does not dismiss the sheet; it only finishes the activity.
        binding.drBtnCancel.setSafeClickListener { (context as? Activity)?.finish() }
    }

    /**
     * Show error
     *
     * @param errorMessage error
     * @param retryInvoke retry
     */
    fun show(errorMessage: String, retryInvoke: () -> Unit, isConnectionError: Boolean) {
        binding.drTxvMessage.text = errorMessage
        // Example: isConnectionError false sets Retry to GONE, leaving Cancel as the only button.
        binding.drBtnRetry.visibility = if (isConnectionError) View.VISIBLE else View.GONE
        this.onRetry = retryInvoke
        dialog.showDialogSafely(context)
    }
}
