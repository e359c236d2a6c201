/*
 * Shows an error message in a hideable bottom sheet that is built once from the dialog_error
 * layout and reused. Each show call sets the text and decides whether accepting may continue. The
 * Accept button then either finishes the activity and exits the process, or closes the sheet and
 * runs onAccept.
 */
package zallevio.client.app.activity.base.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.databinding.DialogErrorBinding
import kotlin.system.exitProcess

class DialogError(private val context: Context, private val onAccept: () -> Unit) {

    private val binding: DialogErrorBinding
    /**
     * Holds the flag from the latest show call. Before any show it is false, so pressing Accept
     * would exit the process.
     */
    private var dismissable = false
    private val dialog: BottomSheetDialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_error, null, false)
        binding = DialogErrorBinding.bind(view)
        dialog = BottomSheetDialog(context, false)
        dialog.setView(binding.root)
        dialog.setTitleEmpty(true)
        dialog.setMessage(null)
        dialog.setHideable(true)
        dialog.build()
        binding.deBtnAccept.setSafeClickListener { onBtnAccept() }
    }

    /**
     * Show error
     *
     * @param errorMessage error
     * @param dismissable dismissable
     */
    fun show(errorMessage: String, dismissable: Boolean) {
        this.dismissable = dismissable
        binding.deTxvMessage.text = errorMessage
        // The same sheet is reused, so a later call overwrites the message and flag set by an
        // earlier one.
        dialog.showDialogSafely(context)
    }

    /**
     * Accept
     *
     */
    private fun onBtnAccept() {
        // When the dialog is not dismissable, accept ends the process, so onAccept never runs;
        // otherwise it closes the sheet, then runs onAccept.
        if (!dismissable) {
            (context as? Activity)?.finish()
            exitProcess(0)
        }
        dialog.dismiss()
        onAccept.invoke()
    }
}
