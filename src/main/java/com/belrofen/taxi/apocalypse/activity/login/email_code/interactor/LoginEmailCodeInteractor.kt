/*
 * Sends the two network requests of the email-code login. requestCode posts a client id to ask for
 * a code. validateCode posts the entered code together with its verify id. Each method builds a
 * request bean, creates a new HTTP object pointed at the stored access URL and executes it.
 * Neither method returns a result to its caller.
 */
package com.belrofen.taxi.apocalypse.activity.login.email_code.interactor

import com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces.LoginEmailCodePresenter
import nexus.client.logic.model.bean.access.BeanCodeRequest
import nexus.client.logic.model.bean.access.BeanValidateMailRequest
import nexus.client.logic.net.http.access.HttpLoginMail
import nexus.client.logic.net.http.access.HttpLoginMailVerify
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class LoginEmailCodeInteractor(
    private val presenter: LoginEmailCodePresenter,
    private val iConnection: IConnection
) {

    fun requestCode(clientId: String) {
        val bean = BeanCodeRequest().apply {
            this.clientId = clientId
        }

        // orEmpty turns a null access URL into an empty string, so the request is still built and
        // executed.
        val http = HttpLoginMail(
            ClientPreferences.accessUrl.orEmpty(),
            iConnection,
            ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL
        )

        http.execute(bean)
    }

    fun validateCode(code: String, verifyId: String) {
        val bean = BeanValidateMailRequest().apply {
            this.code = code
            this.verifyId = verifyId
        }

        val http = HttpLoginMailVerify(
            ClientPreferences.accessUrl.orEmpty(),
            iConnection,
            ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL_VERIFY
        )

        http.execute(bean)
    }

}
