package zallevio.client.app.activity.payment.card.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.e
import kotlinx.coroutines.launch

class CardClickListener (
    private val activity: ActCard
): View.OnClickListener {

    /**
     * Reads every input when the click happens and submits on the activity's lifecycle scope, so
     * the work is cancelled if the activity is destroyed.
     */
    override fun onClick(v: View?) {
        val option = e.n(activity.binding.inputOption)
        val pan = e.n(activity.binding.inputPan)
        val ownerName = e.n(activity.binding.inputOwnerName)
        val ownerSurname = e.n(activity.binding.inputOwnerSurname)
        val expireMonth = e.n(activity.binding.inputExpireMonth)
        val cvv = e.n(activity.binding.inputCvv)

        activity.lifecycleScope.launch {
            submitCard(activity, option, pan, ownerName, ownerSurname, expireMonth, cvv)
        }
    }
}
