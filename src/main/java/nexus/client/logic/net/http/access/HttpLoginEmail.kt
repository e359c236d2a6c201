/*
 * Sends a BeanEmailRequest through RFAccess.loginEmail, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanEmailRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * https email [HttpLoginEmail]
 */
class HttpLoginEmail(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        val request = params[0] as BeanEmailRequest
        // When createHTTP returns null, ?. yields null and that null goes to responseServer.
        responseServer(createHTTP(RFAccess::class.java)?.loginEmail(request), request)
    }
}
