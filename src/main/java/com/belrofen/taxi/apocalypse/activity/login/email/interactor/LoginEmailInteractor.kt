/*
 * Turns the login screen's inputs into network requests. Each public method fills a request bean
 * from its arguments, the device id from NexusDao and the stored access URL. It then starts the
 * matching Http request class with the shared connection and a process code from
 * ProcessHTTP.AccessHTTP. The methods return nothing and only start requests.
 * LoginEmailPresenterImpl calls one of them per user action.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.interactor

import com.belrofen.taxi.apocalypse.activity.base.MasterInteractor
import com.belrofen.taxi.apocalypse.activity.login.email.interfaces.LoginEmailPresenter
import nexus.client.logic.model.bean.access.BeanEmailRequest
import nexus.client.logic.model.bean.access.BeanRegisterRequest
import nexus.client.logic.model.bean.access.BeanValidateSocialRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.access.HttpLoginEmail
import nexus.client.logic.net.http.access.HttpLoginFacebook
import nexus.client.logic.net.http.access.HttpLoginGoogle
import nexus.client.logic.net.http.access.HttpMailSuggestion
import nexus.client.logic.net.http.access.HttpRegisterClient
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.social.data.SocialData
import pe.com.dorravio.social.enums.SocialNetwork

class LoginEmailInteractor(
    private val presenter: LoginEmailPresenter,
    iConnection: IConnection
) : MasterInteractor(iConnection) {

    /**
     * Keeps the connection also given to the base class, so every request below is sent through
     * that same connection.
     */
    private val connection: IConnection = iConnection

    fun loginEmail(
        code: String,
        number: String,
        email: String
    ) {
        val bean = BeanEmailRequest().apply {
            countryCode = code
            cellPhone = number
            this.email = email
        }
        // When no access URL is stored, an empty string is passed instead of null.
        HttpLoginEmail(ClientPreferences.accessUrl ?: "", this.connection, ProcessHTTP.AccessHTTP.PROCESS_LOGIN_EMAIL).execute(bean)
    }

    fun loginFacebook(social: String, email: String) {
        // The device id becomes an empty string when NexusDao has no device stored; the social
        // token and email are passed unchanged.
        val bean = BeanValidateSocialRequest(
            NexusDao.getDevice()?.deviceId ?: "",
            false,
            social,
            email
        )
        HttpLoginFacebook(ClientPreferences.accessUrl ?: "", this.connection, ProcessHTTP.AccessHTTP.PROCESS_LOGIN_FACEBOOK).execute(bean)
    }

    fun loginGoogle(social: String, email: String) {
        // Builds the same request as loginFacebook; only the Http class and the process code
        // differ.
        val bean = BeanValidateSocialRequest(
            NexusDao.getDevice()?.deviceId ?: "",
            false,
            social,
            email
        )
        HttpLoginGoogle(ClientPreferences.accessUrl ?: "", this.connection, ProcessHTTP.AccessHTTP.PROCESS_LOGIN_GOOGLE).execute(bean)
    }

    fun suggestEmails(
        code: String,
        number: String
    ) {
        // Unlike loginEmail, the bean's email is left unset; only the country code and phone are
        // filled.
        val bean = BeanEmailRequest().apply {
            countryCode = code
            cellPhone = number
        }
        HttpMailSuggestion(ClientPreferences.accessUrl ?: "", this.connection, ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION).execute(bean)
    }

    fun registerClient(
        code: String?,
        phone: String?,
        social: SocialData?
    ) {
        val bean = BeanRegisterRequest()
        var facebook = ""
        var google = ""
        // Only the matching network's id field gets the token: a GOOGLE entry with idToken "abc"
        // gives googleId "abc" and facebookId "", and a null social leaves both empty.
        when (social?.socialNetwork) {
            SocialNetwork.FACEBOOK -> facebook = social?.idToken ?: ""
            SocialNetwork.GOOGLE -> google = social?.idToken ?: ""
            null -> {}
        }
        // Every null input is turned into an empty string, so a registration without social data
        // still sends phone, country code and device id, with empty name, email and social id
        // fields.
        bean.apply {
            cellPhone = phone ?: ""
            countryCode = code ?: ""
            deviceId = NexusDao.getDevice()?.deviceId ?: ""
            email = social?.email ?: ""
            firstName = social?.firstName ?: ""
            firstLastName = social?.lastName ?: ""
            facebookId = facebook
            googleId = google
            isEncrypted = false
        }
        HttpRegisterClient(ClientPreferences.accessUrl ?: "", this.connection, ProcessHTTP.AccessHTTP.PROCESS_REGISTER_CLIENT).execute(bean)
    }

}
