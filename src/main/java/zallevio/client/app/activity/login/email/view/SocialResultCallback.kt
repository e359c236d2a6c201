/*
 * Receives the social sign-in outcome: a failure shows its message, and a success starts the
 * matching Google or Facebook login step in the activity's lifecycle scope.
 */
package zallevio.client.app.activity.login.email.view

import androidx.lifecycle.lifecycleScope

import com.zallevio.social.enums.SocialNetwork
import com.zallevio.social.interfaces.SocialResult

import kotlinx.coroutines.launch

class SocialResultCallback(val activity: ActLoginEmail) : (SocialResult) -> Unit {

    override fun invoke(result: SocialResult) {
        when (result) {
            is SocialResult.Error -> {
                val message = result.message
                // A null or empty error message shows nothing.
                if (!message.isNullOrEmpty()) activity.showError(message)
            }

            is SocialResult.Success -> {
                // Networks other than Google and Facebook are ignored.
                when (result.socialNetwork) {
                    SocialNetwork.GOOGLE -> {
                        activity.lifecycleScope.launch { ActLoginEmailGoogleLogin(activity, result)() }
                    }

                    SocialNetwork.FACEBOOK -> {
                        activity.lifecycleScope.launch { ActLoginEmailFacebookLogin(activity, result)() }
                    }
                    else -> Unit
                }
            }
        }
    }
}
