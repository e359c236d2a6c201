/*
 * Handles the splash screen's device tasks: registering this device with the access service,
 * saving the registration reply, sending a token refresh, and clearing the saved service. Each
 * network method builds a request bean from build and app data. It then runs an HTTP call against
 * the access URL on the IO dispatcher, using the shared connection. subHttpRegisterDevicePost
 * takes a registration reply and stores it through the device repository.
 */
package zallevio.client.app.activity.splash.interactor

import android.os.Build
import com.zallevio.core.connection.IConnection
import com.zallevio.core.utils.ProviderFlavor
import com.zallevio.core.utils.data.PreferencesManager
import com.zallevio.core.utils.device.DeviceUtils
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.MasterInteractor
import zallevio.client.app.activity.splash.interfaces.SplashPresenter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanDeviceRequest
import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.bean.access.BeanDeviceUpdateRequest
import zallevio.client.logic.net.http.access.HttpRegisterDevice
import zallevio.client.logic.net.http.access.HttpUpdateDevice
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.repository.DeviceRepository
import zallevio.client.logic.util.ClientPreferences
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SplashInteractor
(
    private val presenter: SplashPresenter,
    private val connection: IConnection
) : MasterInteractor(connection) {


    // Deletes the service repository's data and blanks the saved service id in the "prefs_service"
    // store. Unlike the other methods, this one does not switch to the IO dispatcher.
    suspend fun subClearDatabaseService() {
        ServiceLocator.serviceRepository.delete()
        PreferencesManager.save("SERVICE_ID", "", "prefs_service")
    }

    internal suspend fun subHttpRegisterDevice(token: String) {
        withContext(Dispatchers.IO) {

            // The imei field gets a fresh random UUID on every call, not a hardware id, so two
            // registrations from one device send different values.
            val model = BeanDeviceRequest(
                brand = Build.BRAND,
                model = Build.MODEL,
                imei = UUID.randomUUID().toString(),
                isDebug = false,
                isEncrypted = false,
                comercialModel = Build.PRODUCT,
                notificationToken = token,
                os = if (ApplicationClass.instance.providerFlavor == ProviderFlavor.GMS) "ANDROID" else "HUAWEI",
                osName = DeviceUtils.getOSName(),
                packageName = "com.example.rideclient",
                osVersion = Build.VERSION.RELEASE,
                versionCode = 4636,
                versionName = "99.8.0.3.6"
            )
            val http = HttpRegisterDevice(ClientPreferences.accessUrl, connection, ProcessHTTP.AccessHTTP.PROCESS_REGISTER_DEVICE)
            // The call's reply is not returned from this method, which returns Unit.
            http.execute(model)
        }
    }

    internal suspend fun subHttpRegisterDevicePost(result: Any?) {
        withContext(Dispatchers.IO) {
            // The unchecked cast throws if result is null or is not a BeanDeviceResponse, so only
            // a registration reply may be passed here.
            val response = result as BeanDeviceResponse
            val deviceRepository: DeviceRepository = ServiceLocator.deviceRepository
            deviceRepository.setDevice(response)
        }
    }

    internal suspend fun subHttpUpdateDevice(newToken: String, oldToken: String) {
        withContext(Dispatchers.IO) {

            // This is null when there is no session or no client, and the update is then sent
            // without a user id.
            val clientId: String? = ServiceLocator.userRepository.getSession()?.client?.id

            // The old token travels twice: in notificationToken and again through extra on the request
            // object.
            val model = BeanDeviceUpdateRequest(
                deviceId = newToken,
                userId = clientId,
                isEncrypted = false,
                notificationToken = oldToken,
                os = if (ApplicationClass.instance.providerFlavor == ProviderFlavor.GMS) "ANDROID" else "HUAWEI",
                osName = DeviceUtils.getOSName(),
                packageName = "com.example.rideclient",
                osVersion = Build.VERSION.RELEASE,
                versionCode = 4636,
                versionName = "99.8.0.3.6"
            )
            // Uses the update-device process code against the same access URL as registration.
            val core = HttpUpdateDevice(ClientPreferences.accessUrl, connection, ProcessHTTP.AccessHTTP.PROCESS_UPDATE_DEVICE)
                .extra(oldToken)


            core.execute(model)
        }
    }


}
