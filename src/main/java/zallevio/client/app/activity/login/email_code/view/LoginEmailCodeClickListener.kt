/*
 * Handles both buttons of the email code screen. Resend launches the mail request with the stored
 * email, or an empty string when there is none. Any other mode first checks that the entered pin
 * fills every box, then launches verification with the stored code.
 */
package zallevio.client.app.activity.login.email_code.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import zallevio.client.logic.R
import kotlinx.coroutines.launch

// SEND_CODE_ACTION reenvía el código; cualquier otro modo valida el código introducido
class LoginEmailCodeClickListener(private val activity: ActLoginEmailCode, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            ActLoginEmailCode.SEND_CODE_ACTION -> {
                activity.lifecycleScope.launch {
                    val userEmail = activity.extra?.email.orEmpty()
                    activity.presenter.interactor.subHttpLoginMail(userEmail)
                }
            }

            else -> {
                // Trims the pin text and strips newlines before it is sent.
                val smsCode = activity.binding.alecPinCode.text.toString().trim().replace("\n", "")
                val extra = activity.extra?.code ?: ""
                val pinViewText = activity.binding.alecPinCode.text
                    // If the pin text length differs from alecPinCode.itemCount (for example 3
                    // digits in a 6-box view), an error dialog is shown and onClick returns
                    // without a request.
                    takeIf { pinViewText != null && pinViewText.length == activity.binding.alecPinCode.itemCount }
                    ?: run {
                        val errorMessage = activity.context.getString(R.string.str_login_email_code_error)
                        activity.showMessage(errorMessage)
                        return
                    }

                // Verification runs in the activity's lifecycle scope; its result comes back
                // through subHttpResponse.
                activity.lifecycleScope.launch {
                    activity.presenter.interactor.subHttpLoginMailVerify(smsCode, extra)
                }
            }
        }
    }
}
