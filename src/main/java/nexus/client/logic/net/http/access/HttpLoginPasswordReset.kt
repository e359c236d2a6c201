/*
 * Sends a BeanCodeRequest through RFAccess.loginPasswordReset, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanCodeRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http password reset [HttpLoginPasswordReset]
 */
class HttpLoginPasswordReset(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // A missing first argument throws an index error, and a wrong type throws a cast error.
        val request = params[0] as BeanCodeRequest
        responseServer(createHTTP(RFAccess::class.java)?.loginPasswordReset(request), request)
    }
}
