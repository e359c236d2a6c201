/*
 * Sends a BeanValidateSocialRequest through RFAccess.loginGoogle, passing the call and request to
 * responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanValidateSocialRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login google [HttpLoginGoogle]
 */
class HttpLoginGoogle(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        val request = params[0] as BeanValidateSocialRequest
        // Any params after the first are ignored, and the request goes to responseServer beside
        // the call.
        responseServer(createHTTP(RFAccess::class.java)?.loginGoogle(request), request)
    }
}
