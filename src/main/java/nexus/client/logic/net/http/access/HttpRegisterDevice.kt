/*
 * Sends a BeanDeviceRequest through RFAccess.registerDevice, and since no showProgress is given,
 * RetrofitCore's default value for it applies.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * https register device [HttpRegisterDevice]
 */
class HttpRegisterDevice(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        // params[0] must be a non-null BeanDeviceRequest, or the cast throws.
        val request = params[0] as BeanDeviceRequest
        responseServer(createHTTP(RFAccess::class.java)?.registerDevice(request), request)
    }
}
