/*
 * Runs the splash screen. It clears service data, waits a second, checks location and notification
 * permissions, and hands the token and device work to SplashPresenterImpl. subHttpResponse routes
 * server replies by process id: a device registration or update leads to the master download, and
 * a finished master download leads to checkSession, which picks main or login. Timeouts and app
 * errors offer retry dialogs; other failures show error dialogs or reset the master data and load
 * it again.
 */
package com.belrofen.taxi.apocalypse.activity.splash.view

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.login.number.view.ActLoginNumber
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.activity.splash.interfaces.SplashView
import com.belrofen.taxi.apocalypse.activity.splash.presenter.SplashPresenterImpl
import com.belrofen.taxi.apocalypse.util.clearLocalData
import com.belrofen.taxi.databinding.ActivitySplashBinding

import dev.tornelor.common.misc.isActivityFinished

import nexus.client.logic.R
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import nexus.client.push.room.PushDao

import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.runDelayed

class ActSplash : NXActivity(), SplashView {
  /**
   * The activity is passed as Context, SplashView and IConnection, so it is both the view and the
   * connection given to the HTTP requests.
   */
  private val presenter by lazy { SplashPresenterImpl(this, this, this) }
  /**
   * Shared dialog, built on first use, whose action resets and reloads the master data.
   */
  private val errorDialog by lazy { DialogError(context) { resetAndReload() } }
  private lateinit var binding: ActivitySplashBinding

  private fun resetAndReload() {
    // Clears master preferences, stored service and master data, then calls showProgress(false) to
    // reach the interactor's downloadMaster again.
    ClientPreferences.resetMaster()
    ClientPreferences.clearService()
    NexusDao.deleteDataMaster()
    presenter.showProgress(false)
  }

  private fun showContent() {
    checkPermissions()
    // The loader shows once the permission check has started; a permission request answers later
    // through onPermissionsResponse.
    binding.loading.visibility = View.VISIBLE
  }

  private fun showError(message: String) {
    // The dialog's action does nothing, so the user stays on the splash screen with no retry.
    DialogError(context) { doNothing() }.showMessage(message, false)
  }

  private fun doNothing() {

  }

  private fun retryRegisterDevice() {
    // Requesting the token again lets the presenter choose anew between registering and updating.
    presenter.requestToken()
  }

  private fun retryDownloadMaster() {
    presenter.showProgress(false)
  }

  private fun loadToken() {
    presenter.requestToken()
  }

  private fun checkPermissions() {
    // When every permission is already held, the token loads at once; otherwise the permissions
    // are requested.
    if (onPermissionsCheck(*permissions)) {
      loadToken()
    } else {
      onPermissionsRequest(100, *permissions)
    }
  }

  private fun navigateToMain() {
    // The flag is stored before leaving, and finish keeps the splash out of the back stack.
    ClientPreferences.setApocalypse(data = true)
    startActivity(Intent(context, ActMain::class.java))
    finish()
  }

  private fun navigateToLogin() {
    startActivity(Intent(context, ActLoginNumber::class.java))
    finish()
  }

  private fun retryConnection() {
    checkPermissions()
  }

  private fun retryPermissionCheck() {
    checkPermissions()
  }

  override fun showLogin() {
    binding.loading.visibility = View.GONE
    runDelayed({ navigateToLogin() }, 1000)
  }

  override fun showPermissionRequired(alwaysGps: Boolean) {
    // The dialog is skipped when isActivityFinished reports the activity done; its action reruns
    // the permission check, which asks again for any permission still missing.
    if (!isActivityFinished(activity)) {
      DialogError(context) { retryPermissionCheck() }.showMessage(getString(R.string.str_splash_permission), true)
    }
  }

  override fun showMain() {
    binding.loading.visibility = View.GONE
    runDelayed({ navigateToMain() }, 1000)
  }

  override fun fnSetControls() {
    // The binding must exist before showContent touches binding.loading; stored service data is
    // cleared and the in-service flag set before the one-second delay.
    binding = ActivitySplashBinding.inflate(layoutInflater)
    setContentView(binding.root)
    presenter.clearData()
    ClientPreferences.setInService(data = true)
    runDelayed({ showContent() }, 1000)
  }

  override fun showConnectionError(message: String) {
    if (!isActivityFinished(activity)) {
      // Retry restarts from the permission check, which requests the token again once permissions
      // are held.
      DialogRetry(context).showMessage(getString(com.belrofen.taxi3555555.R.string.sd_msg_fueracobertura)) { retryConnection() }
    }
  }

  override fun onPermissionsResponse(requestCode: Int, grantResults: Boolean, permissionDenied: MutableList<String>) {
    // The full permission list is passed so the presenter can compare its length with the denied
    // count.
    presenter.onPermissionsResult(permissions, requestCode, grantResults, permissionDenied)
  }

  override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
    val processId = nxConnectionObject.processID
    when (nxConnectionObject.resultID) {
      NXConnectionUtil.SERVER_OK -> {
        // A successful registration is saved before the master download starts; an update has
        // nothing to save.
        if (processId == ProcessHTTP.AccessHTTP.PROCESS_REGISTER_DEVICE) {
          presenter.onDeviceResponse(nxConnectionObject.objectResponse)
          presenter.showProgress(false)
        } else if (processId == ProcessHTTP.AccessHTTP.PROCESS_UPDATE_DEVICE) {
          presenter.showProgress(false)
        } else if (processId == ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER) {
          presenter.processMasterResponse(nxConnectionObject.objectResponse)
          presenter.checkSession()
        }
      }
      // Registration, update and master download get a retry here; a device update retries through
      // the token request.
      NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> {
        if (processId == ProcessHTTP.AccessHTTP.PROCESS_REGISTER_DEVICE ||
            processId == ProcessHTTP.AccessHTTP.PROCESS_UPDATE_DEVICE) {
          ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
          DialogRetry(this).showMessage(nxConnectionObject.message) { retryRegisterDevice() }
        } else if (processId == ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER) {
          ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
          DialogRetry(this).showMessage(nxConnectionObject.message) { retryDownloadMaster() }
        }
      }
      else -> {
        val response = nxConnectionObject.objectResponse
        if (response != null) {
          // Any other result with a body is read as a BeanConnection, and the cast throws if it is
          // another type.
          val bean = response as BeanConnection
          when (bean.code) {
            // These codes use the shared errorDialog, so confirming resets and reloads the master
            // data.
            3002, 5001 -> {
              ApplicationClass.getInstance2().logConnectionError(nxConnectionObject, bean)
              errorDialog.showMessage(bean.detail, true)
            }
            else -> {
              if (processId == ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER) {
                // Drop the cached master data and download it again
                ApplicationClass.getInstance2().logConnectionError(nxConnectionObject, bean)
                ClientPreferences.resetMaster()
                NexusDao.deleteDataMaster()
                PushDao.clearAll()
                clearLocalData()
                presenter.showProgress(false)
              } else {
                ApplicationClass.getInstance2().logConnectionError(nxConnectionObject, bean)
                // Other processes show the server message with no follow-up action.
                showError(nxConnectionObject.message)
              }
            }
          }
        } else {
          ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
          showError(nxConnectionObject.message)
        }
      }
    }
  }

  companion object {
    /**
     * The array has two entries, or three on API 33 and above, where POST_NOTIFICATIONS is a
     * runtime permission; the presenter compares the denied count with this length.
     */
    private val permissions = buildList {
      add(Manifest.permission.ACCESS_COARSE_LOCATION)
      add(Manifest.permission.ACCESS_FINE_LOCATION)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        add(Manifest.permission.POST_NOTIFICATIONS)
      }
    }.toTypedArray()
  }
}
