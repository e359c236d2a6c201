/*
 * Sends a BeanRegisterRequest through RFAccess.registerClient, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanRegisterRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * https register client [HttpRegisterClient]
 */
class HttpRegisterClient(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // When createHTTP returns null, ?. yields null and that null goes to responseServer.
        val request = params[0] as BeanRegisterRequest
        responseServer(createHTTP(RFAccess::class.java)?.registerClient(request), request)
    }
}
