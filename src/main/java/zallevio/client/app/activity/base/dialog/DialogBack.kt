/*
 * Builds a hideable bottom sheet from the dialog_back layout with two buttons. No hides the sheet,
 * and Yes runs the supplied callback.
 */
package zallevio.client.app.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.databinding.DialogBackBinding

class DialogBack(private val context: Context, private val callback: () -> Unit) {
    /**
     * Public so that callers show the sheet themselves; this class never shows it.
     */
    val dialog: BottomSheetDialog
    private val binding: DialogBackBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_back, null, false)
        binding = DialogBackBinding.bind(view)
        dialog = BottomSheetDialog(context, false)
        dialog.setView(binding.root)
        dialog.setTitleEmpty(true)
        dialog.setMessage(null)
        dialog.setHideable(true)
        dialog.build()
        binding.dbBtnNo.setSafeClickListener { dialog.hide() }
        // Yes leaves the sheet open, so the callback must close it if that is needed.
        binding.dbBtnYes.setSafeClickListener { callback.invoke() }
    }
}
