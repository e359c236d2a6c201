/*
 * Handles the email login screen's buttons by action number: 0 checks the typed address and starts
 * the email login in the activity's lifecycle scope, 1 starts Google sign-in, and any other number
 * starts Facebook sign-in.
 */
package zallevio.client.app.activity.login.email.view

import android.text.TextUtils
import android.util.Patterns
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.social.enums.SocialNetwork

import zallevio.client.logic.R

import kotlinx.coroutines.launch

class LoginButtonClickListener(
    val activity: ActLoginEmail,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A missing extra gives empty strings, which are still passed on to the login.
                val email =
                    activity.getExtraLoginEmail()?.email ?: ""
                val code =
                    activity.getExtraLoginEmail()?.code ?: ""
                // Outer whitespace is trimmed first and inner newlines are then dropped, so "
                // ab\ncd " becomes "abcd".
                val mobile = activity.binding.tilEmail.getTextOrEmpty()
                    .trim().replace("\n", "")
                // Validation reads the same trimmed value that is submitted.
                if (activity.binding.tilEmail.editText?.text != null && !TextUtils.isEmpty(
                        mobile
                    ) && Patterns.EMAIL_ADDRESS.matcher(
                        mobile
                    ).matches()
                ) {
                    // Launching in lifecycleScope ties the login to the activity, so it is
                    // cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch { submitEmailLogin(activity, email, code, mobile) }
                } else {
                    activity.showError(
                        activity.context.getString(
                            R.string.str_login_email_error
                        )
                    )
                }
            }

            1 -> {
                activity.socialManager.value.login(SocialNetwork.GOOGLE)
            }

            else -> {
                // Any action other than 0 or 1 reaches this branch.
                activity.socialManager.value.login(SocialNetwork.FACEBOOK)
            }
        }
    }

}
