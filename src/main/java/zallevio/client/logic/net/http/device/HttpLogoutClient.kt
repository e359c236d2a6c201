/*
 * Sends a logout request for one device of a client through RetrofitSuspendCore with progress on,
 * then hands the same logout call to launchShadow on RFDevice.
 */
package zallevio.client.logic.net.http.device

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpLogoutClient(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process, progress = true) {

    override suspend fun execute(vararg os: Any?) {
        // os holds the client id, then the device id, both non-null Strings; a wrong type throws
        // before any request starts.
        val clientId = os[0] as String
        val deviceId = os[1] as String
        call { create(RFDevice::class.java).logout(clientId, deviceId) }

        // Shadow
        launchShadow(RFDevice::class.java, false) { logout(clientId, deviceId) }
    }
}
