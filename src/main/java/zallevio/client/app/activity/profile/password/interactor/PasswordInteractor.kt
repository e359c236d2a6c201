/*
 * Builds a password-change request and passes it to HttpChangePassword with the client URL, the
 * given connection and the change-password process id. The whole step runs on the IO dispatcher,
 * so a caller on the main thread only suspends.
 */
package zallevio.client.app.activity.profile.password.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.profile.password.interfaces.PasswordPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.net.http.profile.HttpChangePassword
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordInteractor(
    private val presenter: PasswordPresenter,
    private val connection: IConnection
) {
    suspend fun subHttpChangePassword(oldPassword: String, newPassword: String) {
        withContext(Dispatchers.IO) {
            // Falls back to an empty id when there is no session or no client.
            val userSession = ServiceLocator.userRepository.getSession()?.client?.id ?: ""

            val params = arrayOfNulls<Any>(2)
            params[0] = userSession
            val fmProfile = BeanProfilePasswordRequest()
            // The bean goes into the array before its fields are set, but the array holds the same
            // reference, so the later assignments still reach it.
            params[1] = fmProfile
            fmProfile.isEncrypted = false
            fmProfile.password_old = oldPassword
            fmProfile.password_new = newPassword

            val transmit = HttpChangePassword(ClientPreferences.clientUrl, connection, ProcessHTTP.ProfileHTTP.PROCESS_CHANGE_PASSWORD)
            transmit.execute(*params)
        }
    }
}
