/*
 * Handles the return from the settings screen and, whatever the result, even null, reruns the
 * contacts screen's permission check and load.
 */
package zallevio.client.app.activity.passenger.view.contacts.view

import androidx.activity.result.ActivityResult

import com.zallevio.core.activity.BetterActivityResult

class ConfigurationResultListener(
    private val activity: ActTorriRio
) : BetterActivityResult.OnActivityResult<ActivityResult> {

    override fun onResult(
        result: ActivityResult?
    ) {
        activity.checkPermissionAndLoad()
    }
}
