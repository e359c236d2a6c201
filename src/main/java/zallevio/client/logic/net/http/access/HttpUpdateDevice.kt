/*
 * Sends a device update whose process tag comes from the caller; the first execute argument, cast
 * to the update bean, goes out via call and then launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.model.bean.access.BeanDeviceUpdateRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpUpdateDevice(url : String,connection : IConnection,process : Any) : RetrofitSuspendCore(
    url,
    connection,
    process
){

    override suspend fun execute(vararg os: Any?) {
        // Any argument of another type fails the cast here with an exception.
        val bean = os[0] as BeanDeviceUpdateRequest

        call { create(RFAccess::class.java).updateDevice(bean) }
        // Repeat the same request through the shadow connection
        launchShadow(RFAccess::class.java, true) { updateDevice(bean) }
    }
}
