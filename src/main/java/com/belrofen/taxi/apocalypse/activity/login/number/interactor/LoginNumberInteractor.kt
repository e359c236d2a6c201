/*
 * Starts the SMS code request for the login number step. requestSmsCode wraps the inputs in a
 * request bean and executes an HTTP call through the injected connection, tagged with a process
 * id.
 */
package com.belrofen.taxi.apocalypse.activity.login.number.interactor

import com.belrofen.taxi.apocalypse.activity.login.number.interfaces.LoginNumberPresenter
import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.net.http.access.HttpSmsCode
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

/**
 * Interactor for login number screen.
 */
class LoginNumberInteractor(
    private val presenter: LoginNumberPresenter,
    private val iConnection: IConnection
) {

    /**
     * Requests an SMS code for the given number.
     */
    fun requestSmsCode(code: String, number: String) {
        // The number is passed before the code, the reverse of this method's parameter order, and
        // the third flag is always false.
        val request = BeanNumberCodeRequest(
            number,
            code,
            false
        )
        // A null access URL falls back to an empty string. This method returns nothing.
        HttpSmsCode(
            ClientPreferences.accessUrl ?: "",
            iConnection,
            ProcessHTTP.AccessHTTP.PROCESS_SMS_CODE
        ).execute(request)
    }
}
