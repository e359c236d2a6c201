/*
 * Builds the request beans for the password screen's network calls and sends each one through an
 * HTTP helper bound to the stored access URL and the shared connection. Each public method fills
 * one bean, tags the call with its own ProcessHTTP access constant and executes it. None of them
 * returns a value to its caller. The device id is read from NexusDao again on each call.
 */
package com.belrofen.taxi.apocalypse.activity.login.password.interactor

import com.belrofen.taxi.apocalypse.activity.base.MasterInteractor
import com.belrofen.taxi.apocalypse.activity.login.password.interfaces.LoginPasswordPresenter

import nexus.client.logic.model.bean.access.BeanCodeRequest
import nexus.client.logic.model.bean.access.BeanNewPasswordRequest
import nexus.client.logic.model.bean.access.BeanPasswordRequest
import nexus.client.logic.model.bean.access.BeanRegisterRequest
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.access.HttpLoginNewPassword
import nexus.client.logic.net.http.access.HttpLoginPassword
import nexus.client.logic.net.http.access.HttpLoginPasswordReset
import nexus.client.logic.net.http.access.HttpLoginRegister
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences

import pe.com.dorravio.connection.IConnection

/**
 * Interactor de la pantalla login password.
 */
internal class LoginPasswordInteractor(
  private val presenter: LoginPasswordPresenter,
  private val iConnection: IConnection
) : MasterInteractor(iConnection) {

  fun submitNewPassword(clientId: String, verifyId: String, password: String) {
    val beanNewPasswordRequest = BeanNewPasswordRequest().apply {
      this.clientId = clientId
      // Null when no device is stored; the register request instead turns that case into an empty
      // string.
      deviceId = NexusDao.getDevice()?.deviceId
      this.newPassword = password
      // The confirmation field gets the same value, so the two always match on this request.
      confirmNewPassword = password
      this.verifyId = verifyId
    }
    // A missing access URL is passed on as an empty string rather than as null.
    HttpLoginNewPassword(
      url = ClientPreferences.accessUrl.orEmpty(),
      iConnection = iConnection,
      process = ProcessHTTP.AccessHTTP.PROCESS_LOGIN_NEW_PASSWORD
    ).execute(beanNewPasswordRequest)
  }

  fun loginWithPassword(clientId: String, password: String) {
    val beanPasswordRequest = BeanPasswordRequest().apply {
      this.clientId = clientId
      deviceId = NexusDao.getDevice()?.deviceId
      this.password = password
    }
    HttpLoginPassword(
      url = ClientPreferences.accessUrl.orEmpty(),
      iConnection = iConnection,
      process = ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD
    ).execute(beanPasswordRequest)
  }

  fun requestPasswordReset(clientId: String) {
    // Only the client id goes into this request; unlike the other requests, no device id is
    // attached.
    val beanCodeRequest = BeanCodeRequest().apply {
      this.clientId = clientId
    }
    HttpLoginPasswordReset(
      url = ClientPreferences.accessUrl.orEmpty(),
      iConnection = iConnection,
      process = ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD_RESET
    ).execute(beanCodeRequest)
  }

  fun registerAccount(
    code: String,
    number: String,
    email: String,
    name: String,
    lastName: String,
    password: String
  ) {
    // Parameters map onto the bean by meaning rather than by name: code goes to countryCode,
    // number to cellPhone, name to firstName and lastName to firstLastName.
    val beanRegisterRequest = BeanRegisterRequest().apply {
      this.countryCode = code
      this.cellPhone = number
      deviceId = NexusDao.getDevice()?.deviceId.orEmpty()
      this.email = email
      this.firstName = name
      this.firstLastName = lastName
      this.password = password
    }
    HttpLoginRegister(
      url = ClientPreferences.accessUrl.orEmpty(),
      iConnection = iConnection,
      process = ProcessHTTP.AccessHTTP.PROCESS_LOGIN_REGISTER
    ).execute(beanRegisterRequest)
  }
}
