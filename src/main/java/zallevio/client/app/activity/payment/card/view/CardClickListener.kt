/*
 * On a click, reads the form's text from the ActCard binding and launches submitCard in the
 * activity's lifecycle scope. submitCard detects the brand from the number and hands everything to
 * the presenter's validation.
 */
package zallevio.client.app.activity.payment.card.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import kotlinx.coroutines.launch

class CardClickListener (
    private val activity: ActCard
): View.OnClickListener {

    override fun onClick(v: View?) {
        val option = activity.binding.acTxvDocument.getTextOrEmpty()
        val pan = activity.binding.acTxvNumber.getTextOrEmpty()
        val ownerName = activity.binding.acTxvNameOwner.getTextOrEmpty()
        val ownerSurname = activity.binding.acTxvLastNameOwner.getTextOrEmpty()
        // Holds the whole expiry text, such as "08/27", not only the month; the presenter splits
        // it.
        val expireMonth = activity.binding.acTxvExpire.getTextOrEmpty()
        val cvv = activity.binding.acTxvCvv.getTextOrEmpty()

        // The coroutine is tied to the activity's lifecycle, so the submission is cancelled when
        // the activity is destroyed.
        activity.lifecycleScope.launch {
            submitCard(activity, option, pan, ownerName, ownerSurname, expireMonth, cvv)
        }
    }
}

/**
 * The brand comes from the card number (empty when no pattern matches); the presenter checks the
 * fields and asks for the card token.
 */
internal suspend fun submitCard(
    card: ActCard, option: String, pan: String, ownerName: String, ownerSurname: String,
    expire: String, cvv: String
) {
    card.presenter.value.presHttpGateway(
        pan, cvv, expire, card.findBrand(pan)?.name ?: "", option, ownerName, ownerSurname
    )
}
