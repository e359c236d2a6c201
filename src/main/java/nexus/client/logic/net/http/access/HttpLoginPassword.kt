/*
 * Sends a BeanPasswordRequest through RFAccess.loginPassword, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanPasswordRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login password [HttpLoginPassword]
 */
class HttpLoginPassword(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // Only params[0] is read, and it must be a non-null BeanPasswordRequest or the cast
        // throws.
        val request = params[0] as BeanPasswordRequest
        responseServer(createHTTP(RFAccess::class.java)?.loginPassword(request), request)
    }
}
