/*
 * Sits between the activity and the interactor. Call and SMS requests pass straight through, while
 * verifyCode first rejects an empty code locally and reports it through the view instead of
 * sending a request.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.login.number_code.interactor.LoginNumberCodeInteractor
import com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces.LoginNumberCodePresenter
import com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces.LoginNumberCodeView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection

class LoginNumberCodePresenterImpl(private val context: Context,
                                   private val view: LoginNumberCodeView,
                                   iConnection: IConnection) : LoginNumberCodePresenter {
    /**
     * Created on first use, with this presenter and the connection that the activity passed in.
     */
    private val interactor : LoginNumberCodeInteractor by lazy {
        LoginNumberCodeInteractor(this, iConnection)
    }

    fun requestCallCode(code: String, number: String) =
        interactor.requestCallCode(code, number)

    fun verifyCode(code: String, verifyId: String) {
        // An empty code never reaches the network; the view shows the localized error and the
        // method returns.
        if (code.isEmpty()) {
            val error = context.getString(R.string.str_login_number_code_error_v2)
            view.viewError(error)
            return
        }
        interactor.verifyCode(code, verifyId)
    }

    fun requestSmsCode(code: String, number: String) =
        interactor.requestSmsCode(code, number)
}
