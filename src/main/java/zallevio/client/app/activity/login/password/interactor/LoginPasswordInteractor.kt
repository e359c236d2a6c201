/*
 * Sends four account requests: password login, password reset, registration and new password. Each
 * method fills a request bean and executes the matching HTTP call against
 * ClientPreferences.accessUrl with the shared connection, on Dispatchers.IO. The caller suspends
 * until execute returns, and nothing is handed back, since every method returns Unit.
 */
package zallevio.client.app.activity.login.password.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.base.MasterInteractor
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanCodeRequest
import zallevio.client.logic.model.bean.access.BeanNewPasswordRequest
import zallevio.client.logic.model.bean.access.BeanPasswordRequest
import zallevio.client.logic.model.bean.access.BeanRegisterRequest
import zallevio.client.logic.net.http.access.HttpLoginNewPassword
import zallevio.client.logic.net.http.access.HttpLoginPassword
import zallevio.client.logic.net.http.access.HttpLoginPasswordReset
import zallevio.client.logic.net.http.access.HttpLoginRegister
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The same connection is given to MasterInteractor and to every HTTP call below.
 */
class LoginPasswordInteractor(private val presenter: LoginPasswordPresenter, private val connection: IConnection) : MasterInteractor(connection) {

    suspend fun subHttpLoginPassword(clientId: String, password: String) {
        // Building the bean and running execute both happen on the IO dispatcher, and the caller
        // resumes only after execute returns.
        withContext(Dispatchers.IO) {
            val beanRequest = BeanPasswordRequest()
            beanRequest.clientId = clientId
            // deviceId stays null when there is no current session or that session has no device.
            beanRequest.deviceId = ServiceLocator.userRepository.currentSession()?.device?.deviceId
            beanRequest.password = password
            HttpLoginPassword(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD
            ).execute(beanRequest)
        }
    }

    suspend fun subHttpLoginPasswordReset(clientId: String) {
        withContext(Dispatchers.IO) {
            val beanRequest = BeanCodeRequest()
            // A reset request carries only the client id, with no device id or password.
            beanRequest.clientId = clientId
            HttpLoginPasswordReset(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD_RESET
            ).execute(beanRequest)
        }
    }

    suspend fun subHttpLoginRegister(
        countryCode: String,
        cellPhone: String,
        email: String,
        firstName: String,
        firstLastName: String,
        password: String
    ) {
        withContext(Dispatchers.IO) {
            val beanRequest = BeanRegisterRequest()
            beanRequest.countryCode = countryCode
            beanRequest.cellPhone = cellPhone
            // Unlike the login and new-password requests, registration sends an empty string
            // rather than null when no session device is available.
            beanRequest.deviceId = ServiceLocator.userRepository.currentSession()?.device?.deviceId ?: ""
            beanRequest.email = email
            beanRequest.firstName = firstName
            beanRequest.firstLastName = firstLastName
            beanRequest.password = password
            HttpLoginRegister(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_REGISTER
            ).execute(beanRequest)
        }
    }

    suspend fun subHttpLoginNewPassword(clientId: String, password: String, verifyId: String) {
        withContext(Dispatchers.IO) {
            val beanRequest = BeanNewPasswordRequest()
            beanRequest.clientId = clientId
            beanRequest.deviceId = ServiceLocator.userRepository.currentSession()?.device?.deviceId
            beanRequest.newPassword = password
            // The single password fills both the new and the confirmation fields, so the two
            // always match.
            beanRequest.confirmNewPassword = password
            // verifyId is passed through unchanged from the caller.
            beanRequest.verifyId = verifyId

            HttpLoginNewPassword(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_NEW_PASSWORD
            ).execute(beanRequest)
        }
    }
}
