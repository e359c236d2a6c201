/*
 * Runs the profile screen's background work on the IO dispatcher: wiping the stored user data, and
 * sending a logout request for the current client and device. Both functions reach the user
 * repository through ServiceLocator.
 */
package zallevio.client.app.activity.profile.info.interactor

import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.data.PreferencesManager

import zallevio.client.app.activity.profile.info.interfaces.ProfilePresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.repository.ClientSession
import zallevio.client.logic.net.http.device.HttpLogoutClient
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileInteractor(
    val presenter: ProfilePresenter,
    val connection: IConnection
) {
    suspend fun subClearFullDatabase() {
        withContext(Dispatchers.IO) {
            val repository = ServiceLocator.userRepository
            repository.delete()
            // Overwrites SERVICE_ID in the prefs_service group rather than removing the key.
            PreferencesManager.save("SERVICE_ID", "", "prefs_service")
        }
    }

    suspend fun subHttpLogoutClient() {
        withContext(Dispatchers.IO) {
            val session: ClientSession? =
                ServiceLocator.userRepository.getSession()
            // With no session or client, an empty id is sent instead of failing.
            val id: String = session?.client?.id ?: ""
            // Reads the session again; a missing device also falls back to an empty string.
            val deviceId: String =
                ServiceLocator.userRepository.getSession()?.device?.deviceId ?: ""
            // The request targets the configured client URL with the logout process code.
            HttpLogoutClient(
                ClientPreferences.clientUrl,
                connection,
                ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT
            ).execute(id, deviceId)
        }
    }
}
