/*
 * Builds the request beans for the two email login steps and hands each to its HTTP call: first
 * asking for a code by client id, then verifying that code against a verify id. Both calls run on
 * the IO dispatcher and go to ClientPreferences.accessUrl through the shared connection. The
 * suspending functions return nothing, so callers get no result back from them.
 */
package zallevio.client.app.activity.login.email_code.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.email_code.interfaces.LoginEmailCodePresenter
import zallevio.client.logic.model.bean.access.BeanCodeRequest
import zallevio.client.logic.model.bean.access.BeanValidateMailRequest
import zallevio.client.logic.net.http.access.HttpLoginMail
import zallevio.client.logic.net.http.access.HttpLoginMailVerify
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginEmailCodeInteractor(
    private val presenter: LoginEmailCodePresenter,
    private val connection: IConnection
) {

    suspend fun subHttpLoginMail(clientId: String) {
        // Dispatchers.IO keeps the request off the caller's thread, and the function suspends
        // until execute has finished.
        withContext(Dispatchers.IO) {
            val beanCodeRequest = BeanCodeRequest()
            beanCodeRequest.clientId = clientId
            HttpLoginMail(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL
            ).execute(beanCodeRequest)
        }
    }

    suspend fun subHttpLoginMailVerify(code: String, verifyId: String) {
        withContext(Dispatchers.IO) {
            val beanValidateMailRequest = BeanValidateMailRequest()
            beanValidateMailRequest.code = code
            beanValidateMailRequest.verifyId = verifyId
            // The code and verify id travel together in one request, and the value that execute
            // returns is discarded.
            HttpLoginMailVerify(
                ClientPreferences.accessUrl,
                connection,
                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL_VERIFY
            ).execute(beanValidateMailRequest)
        }
    }
}
