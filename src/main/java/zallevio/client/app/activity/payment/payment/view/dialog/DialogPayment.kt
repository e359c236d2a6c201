package zallevio.client.app.activity.payment.payment.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.databinding.DialogPaymentBinding

/**
 * Yes/No bottom sheet; action is only ever called with true.
 */
class DialogPayment(private val context: Context, action: (Boolean) -> Unit) {

    private val dialog: BottomSheetDialog

    private val binding: DialogPaymentBinding

    private var messageText: String? = null
    private var messageResId: Int? = null

    init {
        binding = DialogPaymentBinding.inflate(LayoutInflater.from(context))

        // The sheet is set not hideable, with an empty title and no message. build() runs after
        // these settings.
        dialog = BottomSheetDialog(context, false).apply {
            setView(binding.root)
            setTitleEmpty(true)

            setMessage(null)
            setHideable(false)
            build()
        }

        // No closes the sheet without calling action.
        binding.dpBtnNo.setSafeClickListener {
            dialog.dismiss()
        }
        binding.dpBtnYes.setSafeClickListener {
            // The sheet is dismissed first, then action(true) runs.
            dialog.dismiss()

            action(true)
        }

    }
}
