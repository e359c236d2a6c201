/*
 * Activity-result callback that, on return from the app settings screen, runs the contacts
 * permission check and load again, ignoring the result it is given.
 */
package zallevio.client.app.activity.courier.contacts.view

import androidx.activity.result.ActivityResult

import com.zallevio.core.activity.BetterActivityResult

class NavigateToConfigurationResult(
    val activity: ActCourierContacts
) : BetterActivityResult.OnActivityResult<ActivityResult> {

    override fun onResult(result: ActivityResult?) {
        activity.requestContactsAndLoad()
    }
}
