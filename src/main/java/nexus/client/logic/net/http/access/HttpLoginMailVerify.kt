/*
 * Sends a BeanValidateMailRequest through RFAccess.loginMailVerify, passing the call and request
 * to responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanValidateMailRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login mail verify [HttpLoginMailVerify]
 */
class HttpLoginMailVerify(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // params[0] must be a non-null BeanValidateMailRequest, or the cast throws.
        val request = params[0] as BeanValidateMailRequest
        responseServer(createHTTP(RFAccess::class.java)?.loginMailVerify(request), request)
    }
}
