/*
 * Routes a resend choice to a coroutine in the activity's lifecycle scope. Choice 0 runs
 * onDialogChoiceFirst and choice 1 runs onDialogChoiceSecond, and any other value is ignored.
 */
package zallevio.client.app.activity.login.number_code.view

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DialogChoiceHandler(val activity: ActLoginNumberCode) : (Int, String, String) -> Unit {
    override fun invoke(choice: Int, code: String, phone: String) {
        when (choice) {
            0 -> {
                activity.lifecycleScope.launch {
                    onDialogChoiceFirst(
                        activity = activity,
                        code = code,
                        phone = phone
                    )
                }
            }
            1 -> {
                activity.lifecycleScope.launch {
                    // The same two strings arrive here under the names countryCode and cellPhone.
                    onDialogChoiceSecond(
                        activity = activity,
                        countryCode = code,
                        cellPhone = phone
                    )
                }
            }
        }
    }
}
