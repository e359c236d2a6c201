package zallevio.client.app.activity.payment.payment.view.dialog

import android.content.Context
import android.view.LayoutInflater
import zallevio.client.logic.R
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.databinding.DialogPaymentBinding

/**
 * Yes/No bottom sheet; Yes hands action the payment id and card id that setMessage stored.
 */
class DialogPayment(private val context: Context, action: (Int, String) -> Unit) {

    private val dialog: BottomSheetDialog

    private val binding: DialogPaymentBinding

    private var messageText: String? = null
    private var messageResId: Int? = null

    /** Id of the payment method that Yes sends; until setMessage runs Yes only closes the sheet. */
    private var paymentId: Int? = null
    /** Card id sent with the payment; empty for methods that are not a card. */
    private var cardId: String? = null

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
            // The sheet is dismissed first, then action runs.
            dialog.dismiss()

            paymentId?.let { action(it, cardId ?: "") }
        }

    }

    /**
     * Stores the method (and card) that Yes sends and shows the question with the method's name.
     */
    fun setMessage(id: Int?, args: Array<String?>, message: String? = null) {
        paymentId = id
        cardId = message
        dialog.setMessage(context.getString(R.string.str_payment_message, *args))
    }

    fun getDialog(): BottomSheetDialog = dialog

    fun getContext(): Context = context
}
