/*
 * Sends a BeanValidateNumberRequest through RFAccess.validateCode, and the base constructor gets
 * null and false as its fourth and fifth arguments by position.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanValidateNumberRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http validate code [HttpValidateCode]
 */
class HttpValidateCode(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, null, false) {

    override fun onConnect(vararg params: Any?) {
        val request = params[0] as BeanValidateNumberRequest
        // HttpCodeVerify sends the same request type, but to codeVerify.
        responseServer(createHTTP(RFAccess::class.java)?.validateCode(request), request)
    }
}
