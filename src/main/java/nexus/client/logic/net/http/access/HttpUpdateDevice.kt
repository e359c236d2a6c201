/*
 * Sends a BeanDeviceUpdateRequest through RFAccess.updateDevice, and since no showProgress is
 * given, RetrofitCore's default value for it applies.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * https update device [HttpUpdateDevice]
 */
class HttpUpdateDevice(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        // params[0] must be a non-null BeanDeviceUpdateRequest, or the cast throws.
        val request = params[0] as BeanDeviceUpdateRequest
        responseServer(createHTTP(RFAccess::class.java)?.updateDevice(request), request)
    }
}
