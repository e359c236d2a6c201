/*
 * Sends a BeanNumberCodeRequest through RFAccess.callCode, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http call code [HttpCallCode]
 */
class HttpCallCode(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        val request = params[0] as BeanNumberCodeRequest
        // If createHTTP yields null, responseServer receives a null call.
        responseServer(createHTTP(RFAccess::class.java)?.callCode(request), request)
    }
}
