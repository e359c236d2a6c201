/*
 * Presenter for the password login screen that passes the login, reset, new-password and register
 * actions to its interactor and reports local failures to the view. The interactor is created
 * lazily on first use and receives this presenter and the connection. Registration is the only
 * action checked here, and only for an empty password. The client lookup reports to the view
 * through onClientFound, or through viewError with a localized message.
 */
package com.belrofen.taxi.apocalypse.activity.login.password.presenter

import android.content.Context

import com.belrofen.taxi.apocalypse.activity.base.MasterPresenter
import com.belrofen.taxi.apocalypse.activity.login.password.interactor.LoginPasswordInteractor
import com.belrofen.taxi.apocalypse.activity.login.password.interfaces.LoginPasswordPresenter
import com.belrofen.taxi.apocalypse.activity.login.password.interfaces.LoginPasswordView

import nexus.client.logic.R
import nexus.client.logic.model.room.NexusDao

import pe.com.dorravio.connection.IConnection

/**
 * Contrato implementado por el passwordPresenter de la pantalla login password.
 */
class LoginPasswordPresenterImpl(
  private val context: Context,
  private val view: LoginPasswordView,
  iConnection: IConnection
) : LoginPasswordPresenter, MasterPresenter {

  private val interactor: LoginPasswordInteractor by lazy {
    LoginPasswordInteractor(this, iConnection)
  }

  /**
   * These three only forward to the MasterInteractor logic.
   */
  fun showProgress(show: Boolean) = interactor.downloadMaster(show)

  fun handleResponse(beanResponse: Any?) = interactor.saveClient(beanResponse)

  fun checkResponse(beanResponse: Any?) = interactor.handleMasterResponse(beanResponse)

  fun submitNewPassword(clientId: String, verifyId: String, password: String) {
    interactor.submitNewPassword(clientId, verifyId, password)
  }

  fun loginWithPassword(clientId: String, password: String) {
    interactor.loginWithPassword(clientId, password)
  }

  fun requestPasswordReset(clientId: String) {
    interactor.requestPasswordReset(clientId)
  }

  fun registerAccount(
    code: String,
    number: String,
    email: String,
    name: String,
    lastName: String,
    password: String
  ) {
    // No other field is checked. An empty password stops the request before the interactor is
    // called and shows the localized error instead.
    if (password.isEmpty()) {
      val message = context.getString(R.string.str_login_password_error_v2)
      view.viewError(message)
      return
    }
    interactor.registerAccount(code, number, email, name, lastName, password)
  }

  fun checkClientExists() {
    // Looks only at the locally stored client, not at the server.
    if (NexusDao.getClient() != null) {
      view.onClientFound()
    } else {
      val message = context.getString(R.string.str_login_password_client_not_found_v2)
      view.viewError(message)
    }
  }
}
