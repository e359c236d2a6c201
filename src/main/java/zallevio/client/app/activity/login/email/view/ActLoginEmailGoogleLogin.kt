/*
 * Sends the token and e-mail of a successful Google sign-in to the Google login; any non-Success
 * result makes the cast throw.
 */
package zallevio.client.app.activity.login.email.view

import com.zallevio.social.interfaces.SocialResult

internal class ActLoginEmailGoogleLogin(
    private val activity: ActLoginEmail,
    private val result: SocialResult
) {
    suspend operator fun invoke() {
        val subProcess = (result as SocialResult.Success).data
        activity.presenter.interactor.subHttpLoginGoogle(subProcess.idToken, subProcess.email)
    }
}
