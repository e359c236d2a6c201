/*
 * Handles the Next tap on the phone-number screen. It first checks the number with the country
 * picker, outside any coroutine. It then launches on the activity's lifecycle scope and runs the
 * terms and empty-number checks with the presenter's context and view. When the number passes, it
 * either requests an SMS code through the presenter's interactor or calls navigateToCode,
 * depending on the config's validateSms flag.
 */
package zallevio.client.app.activity.login.number.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator
import kotlinx.coroutines.launch

class SendNumberClickListener(private val activity: ActLoginNumber) : View.OnClickListener {
    override fun onClick(v: View) {

        val isChecked = activity.binding.alnChcTerm.isChecked
        val countryCode = activity.binding.alnCcpCountry.selectedCountryCode
        // Trims the number and removes any newline inside it, so " 5512\n345678 " becomes
        // "5512345678".
        val phoneNumber = activity.binding.alnCcpCountry.numberOnly.trim().replace("\n", "")

        if (!activity.binding.alnCcpCountry.isValidNumber()) {
            val error = activity.context.getString(R.string.str_login_number_error)
            activity.showError(error)
            return
        }

        // lifecycleScope cancels this work if the activity is destroyed before it finishes.
        activity.lifecycleScope.launch {
            with(activity.presenter) {
                when {
                    // The terms check comes first, so an unchecked box shows its message even when
                    // the number is empty.
                    !isChecked -> {
                        val error = context.getString(R.string.str_login_number_checked)
                        view.showError(error)
                        return@launch
                    }

                    phoneNumber.isEmpty() -> {
                        val error = context.getString(R.string.str_login_number_error)
                        view.showError(error)
                    }

                    else -> {
                        val config = ServiceLocator.configRepository.getConfig()
                        val validateSms = config.validateSms
                        if (validateSms) {
                            interactor.value.subHttpSmsCode(phoneNumber, countryCode)
                        } else {
                            view.navigateToCode(countryCode, phoneNumber)
                        }
                    }
                }
            }
        }
    }
}
