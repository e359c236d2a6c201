/*
 * Handles taps on the password screen's buttons for one ActLoginPassword. Action 0 starts the
 * email step with the email passed to the activity. Any other action checks the typed password
 * and, according to the activity's flow, records an auth type and starts the login, register or
 * new-password step. Each step is launched in the activity's lifecycleScope, so it is cancelled
 * when the activity is destroyed.
 */
package zallevio.client.app.activity.login.password.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallevio.core.utils.getTextOrEmpty
import zallevio.client.app.activity.login.password.view.flow.LoginPasswordFlow
import kotlinx.coroutines.launch

class PasswordClickListener(private val activity: ActLoginPassword, private val action: Int) : View.OnClickListener{


    override fun onClick(v: View?) {
        // Only 0 selects the email step; every other action value is treated as the password
        // button.
        when(action){
            0-> {
                // A missing extra or email becomes an empty string rather than stopping the call.
                val email = activity.objExtra?.email ?: ""
                activity.lifecycleScope.launch { setControlsEmail(activity, email) }
            }
            else->{
                // The length is taken from the text after the same trim and newline removal done
                // below.
                val length = getInputText(activity.binding.tilPassword).trim().toString().replace("\n","").length

                // Example: typed " ab\nc12 " trims to "ab\nc12" and then loses the newline,
                // leaving 5 characters, so it is rejected; six or more characters pass.
                if (length < 6)
                    activity.showError("Ingrese una contraseña válida")
                else{
                    when(activity.flow){
                        LoginPasswordFlow.LOGIN->{
                            // authType is set before the coroutine is launched, so it is already
                            // in place when setControlsLogin is called.
                            activity.authType = "login"
                            val email = activity.objExtra?.email ?: ""
                            // The password sent is the same cleaned text whose length was checked.
                            val password = getInputText(activity.binding.tilPassword).trim().toString().replace("\n","")
                            activity.lifecycleScope.launch { setControlsLogin(activity, email, password) }
                        }
                        LoginPasswordFlow.REGISTER->{
                            activity.authType = "register"
                            val firstName = activity.objExtra?.firstName ?: ""
                            val lastname = activity.objExtra?.lastName ?: ""
                            val email = activity.objExtra?.registerEmail ?: ""
                            val phoneNumber = activity.objExtra?.phoneNumber ?: ""
                            val countryCode = activity.objExtra?.countryCode ?: ""
                            val password = getInputText(activity.binding.tilPassword).trim().toString().replace("\n","")
                            activity.lifecycleScope.launch { setControlsRegister(activity, firstName, lastname,
                                email, phoneNumber,
                                countryCode, password) }
                        }
                        LoginPasswordFlow.CHANGE_PASSWORD->{
                            activity.authType = "new_password"
                            val email = activity.objExtra?.email ?: ""
                            val verificationCode = activity.objExtra?.verificationCode ?: ""
                            val newPassword = getInputText(activity.binding.tilPassword).trim().toString().replace("\n","")
                            activity.lifecycleScope.launch { setControlsNewPassword(activity, email, verificationCode, newPassword) }
                        }
                    }


                }
            }

        }
    }

}
