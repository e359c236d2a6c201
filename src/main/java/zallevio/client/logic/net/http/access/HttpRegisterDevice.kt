/*
 * Registers a device through the access service, then passes the same device to launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanDeviceRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpRegisterDevice(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    override suspend fun execute(vararg argList: Any?) {
        // Only argList[0] is used; it must be a non-null BeanDeviceRequest or the cast fails
        // before any call.
        val device: BeanDeviceRequest = argList[0] as BeanDeviceRequest
        call {
            create(RFAccess::class.java).registerDevice(device)
        }
        // The same device goes to launchShadow after the call, with isAccess set.
        launchShadow(RFAccess::class.java, true) {
            registerDevice(device)
        }
    }

}
