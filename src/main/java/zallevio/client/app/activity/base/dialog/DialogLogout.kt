/*
 * Builds a hideable bottom sheet from the dialog_logout layout with Accept and Cancel buttons. The
 * sheet is public so the caller decides when to show it. This class only wires the buttons and
 * closes the sheet.
 */
package zallevio.client.app.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.databinding.DialogLogoutBinding

/**
 * profileLambda is not stored as a property; only the Accept listener captures it.
 */
class DialogLogout(private val context: Context, profileLambda: () -> Unit) {

    private val binding: DialogLogoutBinding
    val dialog: BottomSheetDialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null, false)
        binding = DialogLogoutBinding.bind(view)
        dialog = BottomSheetDialog(context, false)
        dialog.setView(binding.root)
        dialog.setTitleEmpty(true)
        dialog.setMessage(null)
        dialog.setHideable(true)
        dialog.build()
        binding.dlBtnAccept.setSafeClickListener {
            // The logout starts first, then the sheet closes.
            profileLambda.invoke()
            // Uses the safe dismiss helper with the context, unlike Cancel, which calls hide
            // directly.
            dialog.dismissDialogSafely(context)
        }
        // Cancel only hides the sheet and skips the logout.
        binding.dlBtnCancel.setSafeClickListener { dialog.hide() }
    }
}
