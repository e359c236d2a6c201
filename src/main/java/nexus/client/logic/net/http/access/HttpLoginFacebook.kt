/*
 * Sends a BeanValidateSocialRequest through RFAccess.loginFacebook with showProgress true, while
 * HttpLoginGoogle takes the same request type but calls loginGoogle.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanValidateSocialRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login facebook [HttpLoginFacebook]
 */
class HttpLoginFacebook(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // params[0] must be a non-null BeanValidateSocialRequest, or the cast throws.
        val request = params[0] as BeanValidateSocialRequest
        responseServer(createHTTP(RFAccess::class.java)?.loginFacebook(request), request)
    }
}
