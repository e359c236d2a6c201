/*
 * Sends a BeanRegisterRequest through RFAccess.loginRegister with showProgress true, while
 * HttpRegisterClient sends the same request type to registerClient.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanRegisterRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login register [HttpLoginRegister]
 */
class HttpLoginRegister(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // params[0] must be a non-null BeanRegisterRequest, or the cast throws.
        val request = params[0] as BeanRegisterRequest
        responseServer(createHTTP(RFAccess::class.java)?.loginRegister(request), request)
    }
}
