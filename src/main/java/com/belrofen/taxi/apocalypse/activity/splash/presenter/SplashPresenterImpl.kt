/*
 * Drives the splash startup between the view and SplashInteractor. It fetches the Firebase
 * messaging token, registers or updates the stored device, and reaches the interactor's
 * downloadMaster through showProgress. The activity calls its other methods as replies and
 * permission results arrive, and checkSession picks the next screen by whether a client is stored.
 */
package com.belrofen.taxi.apocalypse.activity.splash.presenter

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.apocalypse.activity.base.MasterPresenter
import com.belrofen.taxi.apocalypse.activity.splash.interactor.SplashInteractor
import com.belrofen.taxi.apocalypse.activity.splash.interfaces.SplashPresenter
import com.belrofen.taxi.apocalypse.activity.splash.interfaces.SplashView
import com.belrofen.taxi3555555.R

import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences

import pe.com.dorravio.connection.IConnection

class SplashPresenterImpl(private val context: Context, private val view: SplashView, iConnection: IConnection) : SplashPresenter, MasterPresenter {
  /**
   * The interactor is built with this presenter only when a method first needs it.
   */
  private val interactor by lazy { SplashInteractor(this, iConnection) }

  fun clearData() {
    interactor.clearData()
  }

  fun showProgress(progress: Boolean) {
    interactor.downloadMaster(progress)
  }

  fun processMasterResponse(responseObject: Any?): Boolean {
    return interactor.handleMasterResponse(responseObject)
  }

  fun requestToken() {
    // The listener runs once the token task finishes, whether it succeeds or fails.
    FirebaseMessaging.getInstance().token.addOnCompleteListener{ onTokenComplete(it) }
  }

  private fun onTokenComplete(task: Task<String>) {
    if (task.isSuccessful) {
      val token = task.result
      val device = NexusDao.getDevice()
      // With no stored device, the new token is used to register one.
      if (device == null) {
        interactor.registerDevice(token)
      } else {
        val firebaseToken = device.notificationToken
        // The device is only updated when its token or the stored version code differ
        if (firebaseToken == token && ClientPreferences.versionCode == 4575) {
          // Example: if the stored token equals the new one and versionCode is 4575,
          // downloadMaster is called with no device request.
          showProgress(false)
        } else {
          interactor.updateDevice(token, device.deviceId)
        }
      }
    } else {
      // A failed token task shows the connection error with the sd_msg_fueracobertura text.
      view.showConnectionError(context.getString(R.string.sd_msg_fueracobertura))
    }
  }

  fun onDeviceResponse(responseObject: Any?) {
    interactor.saveDeviceResponse(responseObject)
  }

  fun checkSession() {
    val client = NexusDao.getClient()
    // A stored client opens the main screen; without one, login opens.
    if (client != null) {
      view.showMain()
    } else {
      view.showLogin()
    }
  }

  fun onPermissionsResult(permissions: Array<String>, requestCode: Int, grantResults: Boolean, permissionsDenied: List<String>) {
    if (grantResults) {
      requestToken()
    } else {
      // The dialog appears only when every requested permission was denied; a partial denial
      // requests the token as a full grant does.
      if (permissionsDenied.size == permissions.size) {
        view.showPermissionRequired(false)
      } else {
        requestToken()
      }
    }
  }
}
