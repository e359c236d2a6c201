package zallevio.client.app.activity.payment.card.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import kotlinx.coroutines.launch

class CardClickListener (
    private val activity: ActCard
): View.OnClickListener {

    /**
     * Reads every input when the click happens and submits on the activity's lifecycle scope, so
     * the work is cancelled if the activity is destroyed.
     */
    override fun onClick(v: View?) {
        val option = activity.binding.inputOption.getTextOrEmpty()
        val pan = activity.binding.inputPan.getTextOrEmpty()
        val ownerName = activity.binding.inputOwnerName.getTextOrEmpty()
        val ownerSurname = activity.binding.inputOwnerSurname.getTextOrEmpty()
        val expireMonth = activity.binding.inputExpireMonth.getTextOrEmpty()
        val cvv = activity.binding.inputCvv.getTextOrEmpty()

        activity.lifecycleScope.launch {
            submitCard(activity, option, pan, ownerName, ownerSurname, expireMonth, cvv)
        }
    }
}
