/*
 * Requests an SMS code by casting the first argument to the request bean and sending it first via
 * call and then via launchShadow.
 */
package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection

import zallevio.client.logic.model.bean.access.BeanNumberCodeRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore
import zallevio.client.logic.net.util.ProcessHTTP

class HttpSmsCode(url : String,connection : IConnection) : RetrofitSuspendCore(
    url,
    connection,
    ProcessHTTP.AccessHTTP.PROCESS_SMS_CODE,
    progress = true
){

    override suspend fun execute(vararg os: Any?) {
        // Only the first argument is read, and a missing or differently typed argument throws
        // before any request is sent.
        val bean = os[0] as BeanNumberCodeRequest
        call { create(RFAccess::class.java).requestSmsCode(bean) }
        // Repeat the same request through the shadow connection
        launchShadow(RFAccess::class.java, true) { requestSmsCode(bean) }
    }

}
