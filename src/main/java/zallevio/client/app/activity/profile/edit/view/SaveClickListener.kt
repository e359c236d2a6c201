package zallevio.client.app.activity.profile.edit.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.e
import kotlinx.coroutines.launch

class SaveClickListener(private val activity: ActEditProfile) : View.OnClickListener {

    override fun onClick(v: View) {
        // Read at click time, before the coroutine starts, so later typing doesn't change what is
        // sent.
        val firstName = e.n(activity.binding.aepTilFirstName)
        val lastName = e.n(activity.binding.aepTilLastName)

        activity.lifecycleScope.launch {
            activity.presenter.sendEditClient(firstName, lastName)
        }
    }

}
