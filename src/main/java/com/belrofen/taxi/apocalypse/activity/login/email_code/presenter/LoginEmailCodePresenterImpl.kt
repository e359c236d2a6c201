/*
 * Connects the email-code screen to its interactor. requestCode forwards straight through.
 * validateCode rejects an empty code locally with a string-resource error, so no network call is
 * made.
 */
package com.belrofen.taxi.apocalypse.activity.login.email_code.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.login.email_code.interactor.LoginEmailCodeInteractor
import com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces.LoginEmailCodePresenter
import com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces.LoginEmailCodeView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection

class LoginEmailCodePresenterImpl(
    private val context: Context,
    private val view: LoginEmailCodeView,
    iConnection: IConnection
) : LoginEmailCodePresenter {

    /**
     * Created lazily on first use, so the interactor exists only once a request or validation is
     * made.
     */
    private val interactor by lazy { LoginEmailCodeInteractor(this, iConnection) }

    fun requestCode(clientId: String) {
        interactor.requestCode(clientId)
    }

    fun validateCode(code: String, verifyId: String) {
        // Only the empty string is rejected; a code made only of whitespace still goes to the
        // interactor.
        if (code.isEmpty()) {
            view.viewError(context.getString(R.string.str_login_email_code_error_v2))
            return
        }

        interactor.validateCode(code, verifyId)
    }

}
