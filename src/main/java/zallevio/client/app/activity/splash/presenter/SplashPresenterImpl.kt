/*
 * Runs the splash startup sequence on the IO dispatcher: Remote Config values are fetched and
 * copied into the "prefs_remote_config" preferences file, and maintenance or forced-update flags
 * can stop startup with a message. If startup continues, an FCM token is obtained with retries,
 * and the stored device, token, version code and OS release decide whether the interactor
 * refreshes the session, updates the device or registers a new one. View calls switch to the main
 * dispatcher.
 */
package zallevio.client.app.activity.splash.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.data.PreferencesManager
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.google.firebase.remoteconfig.remoteConfig

import zallevio.client.app.activity.base.MasterPresenter
import zallevio.client.app.activity.splash.interactor.SplashInteractor
import zallevio.client.app.activity.splash.interfaces.SplashPresenter
import zallevio.client.app.activity.splash.interfaces.SplashView
import zallevio.client.logic.locator.ServiceLocator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import timber.log.Timber

class SplashPresenterImpl(context: Context, val view: SplashView, connection: IConnection): SplashPresenter, MasterPresenter{

    /**
     * Built on first access from this presenter and the connection; later calls reuse the same
     * instance.
     */
    val interactor: SplashInteractor by lazy { SplashInteractor(this, connection) }

    /**
     * gets the FCM token with retry logic
     * @param maxAttempts - the number of attempts to get FCM token
     */
    private suspend fun fetchFcmTokenWithRetry(maxAttempts: Int = 3): String {
        var lastError: Exception? = null
        // repeat is inline, so the return inside the try leaves the whole function with the first
        // token obtained; with 3 attempts, failures give up to three token requests, each followed
        // by a 2000 ms wait.
        repeat(maxAttempts) { attempt ->
            try {
                return Firebase.messaging.token.await()
            } catch (e: Exception) {
                lastError = e;
                Timber.w(e, "FCM token fetch attempt ${attempt + 1} failed")
                delay(2000); }
        }
        // lastError stays null only when maxAttempts is zero or negative, so no request was made
        // and a generic exception is thrown.
        throw lastError ?: Exception("Unknown FCM error")
    }

    /**
     * fetches remote config values and saves them to the shared preferences
     */
    private suspend fun fetchRemoteConfigSafe() {
        // A failed fetch is only logged; the reads below then use the values already active or the
        // defaults, so preferences are still written.
        try { val updated = Firebase.remoteConfig.fetchAndActivate().await()
            Timber.d("Remote config: ${if (updated) "updated" else "no changes"}") }
        catch (e: Exception) { Timber.w(e, "Remote config fetch failed — using cached/default values") }

        // Bind other Firebase Remote Config values
        val remoteConfig = com.google.firebase.Firebase.remoteConfig
        
        val shadowEnabled = remoteConfig.getBoolean("shadow_enabled")
        // Every value goes to the same preferences file under its own key, replacing what the
        // previous start saved.
        com.zallevio.core.utils.data.PreferencesManager.save("SHADOW_ENABLED", shadowEnabled, "prefs_remote_config")
        
        val accessUrl = remoteConfig.getString("access_url_prod")
        com.zallevio.core.utils.data.PreferencesManager.save("ACCESS_URL", accessUrl, "prefs_remote_config")
        
        val shadowAccessUrl = remoteConfig.getString("shadow_access_url_prod")
        com.zallevio.core.utils.data.PreferencesManager.save("SHADOW_ACCESS_URL", shadowAccessUrl, "prefs_remote_config")
        
        val clientUrl = remoteConfig.getString("client_url_prod")
        com.zallevio.core.utils.data.PreferencesManager.save("CLIENT_URL", clientUrl, "prefs_remote_config")
        
        val shadowClientUrl = remoteConfig.getString("shadow_client_url_prod")
        com.zallevio.core.utils.data.PreferencesManager.save("SHADOW_CLIENT_URL", shadowClientUrl, "prefs_remote_config")
        
        val mqttIp = remoteConfig.getString("mqtt_ip")
        com.zallevio.core.utils.data.PreferencesManager.save("MQTT_IP", mqttIp, "prefs_remote_config")
        
        val splashMediaUrl = remoteConfig.getString("splash_media_url")
        com.zallevio.core.utils.data.PreferencesManager.save("SPLASH_MEDIA_URL", splashMediaUrl, "prefs_remote_config")
        
        val splashMediaMinDuration = remoteConfig.getLong("splash_media_min_duration")
        com.zallevio.core.utils.data.PreferencesManager.save("SPLASH_MEDIA_MIN_DURATION", splashMediaMinDuration, "prefs_remote_config")
        
        val markerMediaUrl = remoteConfig.getString("marker_media_url")
        com.zallevio.core.utils.data.PreferencesManager.save("MARKER_MEDIA_URL", markerMediaUrl, "prefs_remote_config")
    }

    /**
    * handles critical states like maintenance and force update and notifies the user
     * @return Boolean - true if the app can continue, false otherwise
    */
    private suspend fun handleCriticalStates(): Boolean {
        val remoteConfig = com.google.firebase.Firebase.remoteConfig

        val maintenance = remoteConfig.getBoolean("maintenance")
        val forceUpdate = remoteConfig.getBoolean("force_update")
        val appVersion = remoteConfig.getLong("app_version")

        // Maintenance is checked first, so when both flags are set only the maintenance message is
        // shown.
        if (maintenance) {
            val maintenanceMessage = remoteConfig.getString("maintenance_message")
            withContext(Dispatchers.Main) {
                view.showMessage(maintenanceMessage)
            }
            return false
        }

        // Blocks only when the remote app_version is above 4636; for example app_version 4636 with
        // force_update true still returns true.
        if (forceUpdate && appVersion > 4636L) {
            val updateMessage = remoteConfig.getString("update_message")
            withContext(Dispatchers.Main) {
                view.showError(updateMessage)
            }
            return false
        }

        return true
    }

    /**
    * fetches the master data
    */
    suspend fun refreshSession() = interactor.subHttpDownloadMaster(false)

    suspend fun presHttpRegisterDevice(){
        withContext(Dispatchers.IO) {
            // Must run before handleCriticalStates, which reads the flags this fetch activates.
            fetchRemoteConfigSafe()
            val canProceed = handleCriticalStates()
            // Leaves only the IO block; since nothing follows it, the function ends without hiding
            // loading or contacting the server.
            if (!canProceed) return@withContext

            withContext(Dispatchers.Main) { view.hideLoading() }

            val user = ServiceLocator.userRepository.currentSession()
            val device = user?.device
            // If every attempt fails, an existing device keeps its stored token; only a new
            // device gets a random token.
            val fcmTokenRaw = try {
                fetchFcmTokenWithRetry(3)
            } catch (e: Exception) {
                device?.notificationToken ?: "TEMP_FCM_${java.util.UUID.randomUUID()}"
            }
            // With nothing saved, VERSION_CODE reads as 0, so a first start counts as changed
            // (4636 != 0); the OS check likewise falls back to an empty string.
            val versionChanged = 4636 != PreferencesManager.get(key = "VERSION_CODE", def = 0, prefsfile = "prefs_device")
            val osChanged = !(android.os.Build.VERSION.RELEASE == PreferencesManager.get(key = "OS_VERSION", def = "", prefsfile = "prefs_device"))

            // A stored device with the same token, version and OS only refreshes the session; any
            // difference sends an update, and no device at all sends a new registration.
            if (device != null) {
                if (device.notificationToken == fcmTokenRaw && !versionChanged && !osChanged) {
                    // Device is up to date, only the session is refreshed
                    refreshSession()
                } else { 
                    interactor.subHttpUpdateDevice(device.deviceId, fcmTokenRaw)
                }
            } else interactor.subHttpRegisterDevice(fcmTokenRaw)
        }
    }

}
