/*
 * Sends the login and registration requests for email, Facebook, Google, mail suggestion and
 * client registration. Every request goes to ClientPreferences.accessUrl through the injected
 * connection. Each suspend method fills one request bean and passes it to execute on its own HTTP
 * class, along with its own ProcessHTTP.AccessHTTP process code. The social and registration calls
 * read the device id from the current session.
 */
package zallevio.client.app.activity.login.email.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.base.MasterInteractor
import zallevio.client.app.activity.login.email.interfaces.LoginEmailPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanEmailRequest
import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.model.bean.access.BeanValidateSocialRequest
import zallevio.client.logic.net.http.access.HttpLoginEmail
import zallevio.client.logic.net.http.access.HttpLoginFacebook
import zallevio.client.logic.net.http.access.HttpLoginGoogle
import zallevio.client.logic.net.http.access.HttpMailSuggestion
import zallevio.client.logic.net.http.access.HttpRegisterClient
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

class LoginEmailInteractor(
    private val presenter: LoginEmailPresenter?,
    private val connection: IConnection
) : MasterInteractor(connection) {

    suspend fun subHttpLoginEmail(countryCode: String, cellPhone: String, email: String) {
        BeanEmailRequest().apply {
            this.countryCode = countryCode
            this.cellPhone = cellPhone
            this.email = email
        }.also {
            // The trailing empty string and two flags are passed here and in both social logins,
            // but subHttpMailSuggestion and subHttpRegisterClient leave them out.
            HttpLoginEmail(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_EMAIL,
                "", true, false
            ).execute(it)
        }
    }

    suspend fun subHttpLoginFacebook(socialToken: String, socialEmail: String) {
        // The Facebook and Google methods build identical beans from the same inputs and differ
        // only in the HTTP class and process code, so an edit to one usually needs the same edit
        // in the other.
        BeanValidateSocialRequest(
            ServiceLocator.userRepository.getSession()?.device?.deviceId.orEmpty(),
            false,
            socialToken,
            socialEmail
        ).also {
            HttpLoginFacebook(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_FACEBOOK,
                "", true, false
            ).execute(it)
        }
    }

    suspend fun subHttpLoginGoogle(socialToken: String, socialEmail: String) {
        BeanValidateSocialRequest(
            ServiceLocator.userRepository.getSession()?.device?.deviceId.orEmpty(),
            false,
            socialToken,
            socialEmail
        ).also {
            HttpLoginGoogle(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_GOOGLE,
                "", true, false
            ).execute(it)
        }
    }

    suspend fun subHttpMailSuggestion(countryCode: String, cellPhone: String) {
        // Unlike subHttpLoginEmail, this bean carries no email, only country code and phone.
        BeanEmailRequest().apply {
            this.countryCode = countryCode
            this.cellPhone = cellPhone
        }.also {
            // The only login request here sent without the progress shown.
            HttpMailSuggestion(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION
            ).execute(it)
        }
    }

    suspend fun subHttpRegisterClient(cellPhone: String?, countryCode: String?) {
        // The Triple only names the three ids, and both social ids are always empty, so the
        // request carries no Facebook or Google id.
        Triple(
            ServiceLocator.userRepository.getSession()?.device?.deviceId.orEmpty(),
            "",
            ""
        ).let { (deviceId, facebookId, googleId) ->
            BeanRegisterRequest().apply {
                // A null phone or country code becomes an empty string, and the call is still
                // made.
                this.cellPhone = cellPhone ?: ""
                this.countryCode = countryCode ?: ""
                this.deviceId = deviceId
                // Email and both name fields are sent blank, so phone, country code and device id
                // are the only fields that can hold values.
                this.email = ""
                this.firstName = ""
                this.firstLastName = ""
                this.facebookId = facebookId
                this.googleId = googleId
                this.isEncrypted = false

            }.also {
                HttpRegisterClient(
                    ClientPreferences.accessUrl,
                    connection,
                    ProcessHTTP.AccessHTTP.PROCESS_REGISTER_CLIENT
                ).execute(it)
            }
        }
    }
}
