/*
 * Reads both name fields at the moment of the tap and, in a coroutine on the activity's lifecycle
 * scope, has the activity's presenter send them.
 */
package zallevio.client.app.activity.profile.edit.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import kotlinx.coroutines.launch

class SaveClickListener(private val activity: ActEditProfile) : View.OnClickListener {

    override fun onClick(v: View) {
        val firstName = activity.binding.aepTilFirstName.getTextOrEmpty()
        val lastName = activity.binding.aepTilLastName.getTextOrEmpty()

        activity.lifecycleScope.launch {
            activity.presenter.sendEditClient(firstName, lastName)
        }
    }

}
