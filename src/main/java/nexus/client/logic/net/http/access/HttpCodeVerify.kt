/*
 * Sends a BeanValidateNumberRequest through RFAccess.codeVerify, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http code verify [HttpCodeVerify]
 */
class HttpCodeVerify(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // Only params[0] is read, and it must be a non-null BeanValidateNumberRequest or the cast
        // throws.
        val request = params[0] as BeanValidateNumberRequest
        responseServer(createHTTP(RFAccess::class.java)?.codeVerify(request), request)
    }
}
