/*
 * Checks the terms checkbox and the phone number, and reports the first failure to the view as a
 * localized message. When both checks pass, it asks the interactor to request an SMS code for the
 * country code and number.
 */
package com.belrofen.taxi.apocalypse.activity.login.number.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.login.number.interactor.LoginNumberInteractor
import com.belrofen.taxi.apocalypse.activity.login.number.interfaces.LoginNumberPresenter
import com.belrofen.taxi.apocalypse.activity.login.number.interfaces.LoginNumberView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection

class LoginNumberPresenterImpl(
    private val context: Context,
    private val view: LoginNumberView,
    iConnection: IConnection
) : LoginNumberPresenter {
    /**
     * The interactor is built on first use and gets this presenter and the connection.
     */
    private val interactor by lazy {
        LoginNumberInteractor(this, iConnection)
    }

    fun validateAndRequestCode(checked: Boolean, code: String, number: String) {

        // The terms check comes first, so an unchecked box with an empty number shows only the
        // terms message.
        if (!checked) {
            val message = context.getString(R.string.str_login_number_checked_v2)
            view.viewError(message)
            return
        }

        if (number.isEmpty()) {
            val message = context.getString(R.string.str_login_number_error_v2)
            view.viewError(message)
            return
        }

        // This line is reached only with the box checked and a non-empty number.
        interactor.requestSmsCode(code, number)
    }
}
