/*
 * Sits between the email login screen and its interactor. User actions arrive here and are mostly
 * passed straight to the interactor. Messages for the user go back through the view. Email login
 * is checked locally before any request is made. verifyClient reports whether a client is already
 * stored through NexusDao.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.base.MasterPresenter
import com.belrofen.taxi.apocalypse.activity.login.email.interactor.LoginEmailInteractor
import com.belrofen.taxi.apocalypse.activity.login.email.interfaces.LoginEmailPresenter
import com.belrofen.taxi.apocalypse.activity.login.email.interfaces.LoginEmailView
import nexus.client.logic.R
import nexus.client.logic.model.room.NexusDao
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.social.data.SocialData

class LoginEmailPresenterImpl(
    private val context: Context,
    private val view: LoginEmailView,
    iConnection: IConnection
) : LoginEmailPresenter, MasterPresenter {

    /**
     * Created on first use with this presenter and the connection, so all calls below share one
     * interactor.
     */
    private val interactor by lazy { LoginEmailInteractor(this, iConnection) }

    fun showProgress(show: Boolean) {
        interactor.downloadMaster(show)
    }

    fun validateLogin(response: Any?): Boolean {
        // Returns the interactor's saveClient result for the given response as is.
        return interactor.saveClient(response)
    }

    fun validateSocialLogin(response: Any?): Boolean {
        return interactor.handleMasterResponse(response)
    }

    fun loginEmail(
        code: String,
        number: String,
        email: String
    ) {
        // Only an empty email is rejected here, and no request is sent; an email made of spaces
        // has a nonzero length and goes through.
        if (email.length == 0) {
            val message = context.getString(R.string.str_login_email_error_v2)
            view.viewError(message)
            return
        }
        interactor.loginEmail(code, number, email)
    }

    fun loginFacebook(
        social: String,
        email: String
    ) {
        interactor.loginFacebook(social, email)
    }

    fun loginGoogle(
        social: String,
        email: String
    ) {
        interactor.loginGoogle(social, email)
    }

    fun suggestEmails(
        code: String,
        number: String
    ) {
        interactor.suggestEmails(code, number)
    }

    fun registerClient(
        code: String?,
        phone: String?,
        social: SocialData?
    ) {
        interactor.registerClient(code, phone, social)
    }

    fun verifyClient() {
        // Reads the locally stored client rather than any response; null leads to the not-found
        // message, anything else to onClientFound.
        val client = NexusDao.getClient()
        if (client != null) {
            view.onClientFound()
        } else {
            val message = context.getString(R.string.str_login_email_client_not_found_v2)
            view.viewError(message)
        }
    }

}
