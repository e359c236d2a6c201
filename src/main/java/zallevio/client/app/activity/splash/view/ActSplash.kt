/*
 * Shows a splash screen and decides where the app goes next: it checks permissions, registers the
 * device and refreshes the session, then opens the main screen or the number login. Two
 * completions must both happen first. One is the optional remote-config splash GIF, tracked by
 * mediaDone. The other is the session check, tracked by presenterDone and presenterSuccess. HTTP
 * results arrive in subHttpResponse: register-device and update-device each lead to a session
 * refresh, and the master-download result calls showLoading or navigateToLogin depending on
 * whether the stored session has a client. proceedIfReady acts only after both completions, and
 * failures open dialogs that retry registration or the refresh.
 */
package zallevio.client.app.activity.splash.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.DialogManager
import com.zallevio.core.utils.handlerTime
import com.zallevio.core.utils.data.PreferencesManager

import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.base.dialog.DialogSheet
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.activity.splash.interfaces.SplashView
import zallevio.client.app.activity.splash.presenter.SplashPresenterImpl
import zallevio.client.app.databinding.ActivitySplashBinding
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActSplash : BaseActivity(), SplashView {

    lateinit var binding: ActivitySplashBinding
    /**
     * Set when the user is sent to the system app settings, so onResume checks the permissions
     * again on return.
     */
    private var pendingPermissionCheck = false
    private var gifDrawable: GifDrawable? = null
    /**
     * True once the splash media has finished, failed or was not configured.
     */
    private var mediaDone = false
    private var presenterDone = false
    /**
     * Read only when presenterDone is true: true goes to ActMain, false goes to ActLoginNumber.
     */
    private var presenterSuccess = false

    private val presenter: SplashPresenterImpl by lazy { SplashPresenterImpl(this, this, this) }
    /**
     * Used only for error codes 3002 and 5001. Its action clears the stored service and user
     * before refreshing the session.
     */
    private val dialogError: DialogError by lazy { DialogError(context) { lifecycleScope.launch { clearServiceAndRefreshSession() } } }
    private val dialogSheet: DialogSheet by lazy {
        DialogSheet(this)
    }

    companion object {
        /**
         * Has three entries on API 33 (TIRAMISU) and above, which add POST_NOTIFICATIONS, and two
         * entries below it.
         */
        private val permissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ).let { list ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                list + arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else list
        }
    }

    /*#########################################################################
        									INIT
     #########################################################################*/

    override fun fnSetControls() {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs in lifecycleScope alongside the scheduled permission check: it clears the service
        // data and saves IN_SERVICE as true in prefs_service.
        lifecycleScope.launch {
            presenter.interactor.subClearDatabaseService()
            PreferencesManager.save("IN_SERVICE", true, "prefs_service")
        }

        handlerTime(2000L) { checkPermissions() }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before checking, so later resumes do not check again unless settings
        // were opened again.
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            checkPermissions()
        }
    }

    /*#########################################################################
        									CALL
     #########################################################################*/

    private fun checkPermissions() {
        // If any permission is missing, the request uses code 100 and the answer comes back
        // through onPermissionsResponse. Device registration starts only when every permission is
        // granted.
        if (!onPermissionsCheck(*permissions)) {
            onPermissionsRequest(100, *permissions)
            return
        }
        lifecycleScope.launch { presenter.presHttpRegisterDevice() }
    }

    // Continues only once both the splash media and the session check have finished
    private fun proceedIfReady() {
        // Example: the GIF timer ends first and sets mediaDone, but presenterDone is still false,
        // so this returns. The later showLoading or navigateToLogin call then gets past this
        // check.
        if (!mediaDone || !presenterDone) return
        if (presenterSuccess) {
            handlerTime(1000L) { navigateToMain() }
        } else {
            // Calling finish after starting the next activity removes the splash from the back
            // stack.
            handlerTime(1000L) {
                startActivity(Intent(context, ActLoginNumber::class.java))
                finish()
            }
        }
    }

    /*#########################################################################
        									SETUP
     #########################################################################*/

    override fun showLoading() {
        // Called from subHttpResponse when the session has a client, so it records a successful
        // session check.
        presenterSuccess = true
        presenterDone = true
        proceedIfReady()
    }

    override fun hideLoading() {
        // An empty URL, which is the default, means no splash media, so the media side counts as
        // done at once.
        val url = PreferencesManager.get("SPLASH_MEDIA_URL", "", "prefs_remote_config")
        val minDuration = PreferencesManager.get("SPLASH_MEDIA_MIN_DURATION", 0L, "prefs_remote_config")

        if (url.isEmpty()) {
            mediaDone = true
            proceedIfReady()
            return
        }

        binding.ivMedia.visibility = View.VISIBLE
        Glide.with(this).asGif().load(url).into(object : CustomTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                gifDrawable = resource
                // The GIF plays once, but mediaDone waits for the minDuration timer, not for the
                // GIF to end. Example: a stored 3 gives 3000 ms, and 0 gives 0 ms.
                resource.setLoopCount(1)
                binding.ivMedia.setImageDrawable(resource)
                resource.start()
                handlerTime(minDuration * 1000) {
                    mediaDone = true
                    proceedIfReady()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {}

            // A failed load still sets mediaDone, so a missing GIF does not block navigation.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                mediaDone = true
                proceedIfReady()
            }
        })
    }

    /*#########################################################################
        									ACTION
     #########################################################################*/

    private suspend fun clearServiceAndRefreshSession() {
        // SERVICE_ID is cleared and the user is deleted before the refresh, so the refresh starts
        // without the previous service or user.
        PreferencesManager.save("SERVICE_ID", "", "prefs_service")
        ServiceLocator.userRepository.delete()
        presenter.refreshSession()
    }

    private suspend fun retryRegisterDevice() {
        presenter.presHttpRegisterDevice()
    }

    private suspend fun retrySessionRefresh() {
        presenter.refreshSession()
    }

    /*#########################################################################
        									DIALOG
     #########################################################################*/

    override fun showMessage(detail: String) {
        // The button for a message retries device registration. The button for showError retries
        // only the session refresh.
        DialogManager.showDialogListener(context, detail, "Reintentar", {
            lifecycleScope.launch { retryRegisterDevice() }
        })
    }

    override fun showError(detail: String) {
        DialogManager.showDialogListener(context, detail, "Actualizar", {
            lifecycleScope.launch { retrySessionRefresh() }
        })
    }

    /*#########################################################################
        									PERMISSIONS
     #########################################################################*/

    override fun onPermissionsResponse(code: Int, overall: Boolean, permissionDenied: List<String>) {
        if (overall) {
            // Goes through presenter.view instead of calling this activity's methods directly.
            presenter.view.viewPermissionGranted()
        } else {
            presenter.view.showItems(permissionDenied)
        }
    }

    override fun navigateToMain() {
        startActivity(Intent(context, ActMain::class.java))
        finish()
    }

    override fun navigateToLogin() {
        presenterSuccess = false
        presenterDone = true
        proceedIfReady()
    }

    override fun viewPermissionGranted() {
        lifecycleScope.launch { presenter.presHttpRegisterDevice() }
    }

    override fun showItems(items: List<*>) {
        // distinct merges the coarse and fine location entries into one paragraph. For example,
        // both denied along with notifications gives two paragraphs, not three.
        val desc = items.map { permission ->
            when (permission) {
                Manifest.permission.POST_NOTIFICATIONS ->
                    "Habilita las notificaciones para estar al tanto de nuevos servicios y mensajes."

                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION ->
                    "La ubicación es necesaria para poder asignarte servicios en tu zona."

                else -> "Se requiere este permiso para que la aplicación funcione correctamente."
            }
        }.distinct().joinToString("\n\n")

        // A permission counts as permanently denied when it is not granted and no rationale should
        // be shown, as after the user chose not to be asked again. In that case only the settings
        // screen can grant it.
        val permanentlyDenied = permissions.any { permission ->
            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission) &&
                    ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }

        if (permanentlyDenied) {
            DialogSheet.showMessage(dialogSheet, desc, ::onPermissionsRequestSettings)
        } else {
            // Here the dialog's action runs checkPermissions, which asks for the permissions
            // again.
            DialogSheet.showMessage(dialogSheet, desc) { checkPermissions() }
        }
    }

    private fun onPermissionsRequestSettings() {
        // Must be set before leaving for settings so the return through onResume triggers a new
        // check.
        pendingPermissionCheck = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = "package:$packageName".toUri()
        }
        startActivity(intent)
    }

    /*#########################################################################
        									RESPONSE
     #########################################################################*/

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        val processID = connectionObject.processID
        // The result status picks the branch and processID picks the request within it.
        when (connectionObject.resultID) {
            ConnectionStatus.SERVER_OK -> {
                when (processID) {
                    AccessHTTP.PROCESS_REGISTER_DEVICE -> {
                        // Runs on the IO dispatcher. It saves the version code 4636 and the OS
                        // release, processes the registration response, then refreshes the
                        // session.
                        withContext(Dispatchers.IO) {
                            PreferencesManager.save("VERSION_CODE", 4636, "prefs_device")
                            PreferencesManager.save("OS_VERSION", Build.VERSION.RELEASE, "prefs_device")
                            presenter.interactor.subHttpRegisterDevicePost(connectionObject.objectResponse)
                            presenter.refreshSession()
                        }
                    }

                    AccessHTTP.PROCESS_DOWNLOAD_MASTER -> {
                        presenter.interactor.subHttpDownloadMasterPost(connectionObject.objectResponse)

                        // A null session or a null client leads to login. Any client counts as
                        // success.
                        when (ServiceLocator.userRepository.getSession()?.client) {
                            null -> presenter.view.navigateToLogin()
                            else -> presenter.view.showLoading()
                        }
                    }

                    AccessHTTP.PROCESS_UPDATE_DEVICE -> {
                        // The first entry of extras must be the token String.
                        val deviceToken = connectionObject.extras?.get(0) as String
                        withContext(Dispatchers.IO) {
                            val repo = ServiceLocator.deviceRepository
                            repo.updateToken(deviceToken)
                            PreferencesManager.save("VERSION_CODE", 4636, "prefs_device")
                            PreferencesManager.save("OS_VERSION", Build.VERSION.RELEASE, "prefs_device")
                            presenter.refreshSession()
                        }
                    }
                }
            }

            // Only register-device and master-download failures are tracked and get a retry
            // dialog. Any other process is ignored here.
            ConnectionStatus.RESULT_ERROR, ConnectionStatus.RESULT_FAILURE -> {
                when (processID) {
                    AccessHTTP.PROCESS_REGISTER_DEVICE -> {
                        ApplicationClass.trackAppError(connectionObject)
                        DialogRetry(this).show(connectionObject.message, { lifecycleScope.launch { retryRegisterDevice() } }, false)
                    }

                    AccessHTTP.PROCESS_DOWNLOAD_MASTER -> {
                        ApplicationClass.trackAppError(connectionObject)
                        DialogRetry(this).show(connectionObject.message, { lifecycleScope.launch { retrySessionRefresh() } }, false)
                    }

                    else -> {}
                }
            }

            else -> {
                // For any other status, objectResponse is read as an optional BeanConnection that
                // holds the error code and detail.
                val errorData = connectionObject.objectResponse as BeanConnection?
                when {
                    errorData == null -> {
                        ApplicationClass.trackAppError(connectionObject)
                        DialogError(context) {}.show(connectionObject.message, false)
                    }

                    errorData.code == 3002 || errorData.code == 5001 -> {
                        ApplicationClass.trackAppError(connectionObject, errorData)
                        // The server's detail is shown if present, otherwise the connection
                        // message.
                        dialogError.show(errorData.detail ?: connectionObject.message, true)
                    }

                    else -> {
                        // A master-download error with any other code shows no dialog. It deletes
                        // the user, syncs pending pushes and refreshes the session again. Other
                        // processes only show the message.
                        if (processID == AccessHTTP.PROCESS_DOWNLOAD_MASTER) {
                            ApplicationClass.trackAppError(connectionObject, errorData)
                            ServiceLocator.userRepository.delete()
                            ServiceLocator.pushRepository.syncPending()
                            presenter.refreshSession()
                        } else {
                            ApplicationClass.trackAppError(connectionObject, errorData)
                            DialogError(context) {}.show(connectionObject.message, false)
                        }
                    }
                }
            }
        }
    }
}
