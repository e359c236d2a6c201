/*
 * Handles taps on the code-entry screen. Action 0 submits the typed code through checkVerifyCode
 * in the activity's lifecycle scope, and any other action opens the resend dialog.
 */
package zallevio.client.app.activity.login.number_code.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.showDialogSafely
import zallevio.client.logic.R
import kotlinx.coroutines.launch

class CodeClickListener(
    val activity: ActLoginNumberCode,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val code = activity.binding.codeView.text.toString().replace("\n", "")
                // With no extras the country code is sent as an empty string.
                val countryCode = activity.getExtra()?.countryCode ?: ""

                // The raw text length must equal the number of code slots, so a partly filled code
                // shows the error message instead.
                if (activity.binding.codeView.text?.length == activity.binding.codeView.itemCount) {
                    try {
                        activity.lifecycleScope.launch {
                            checkVerifyCode(activity, code, countryCode)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    activity.showMessage(activity.context.getString(R.string.str_login_email_code_error))
                }
            }

            else -> {
                    showDialogSafely(activity.resendDialog.value.dialog, activity.resendDialog.value.context)
            }
        }
    }
}
