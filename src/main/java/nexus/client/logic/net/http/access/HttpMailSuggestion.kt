/*
 * Sends a BeanEmailRequest through RFAccess.mailSuggestion with showProgress false, while
 * HttpLoginEmail sends the same request type with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanEmailRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * https mail suggestion [HttpMailSuggestion]
 */
class HttpMailSuggestion(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = false) {

    override fun onConnect(vararg params: Any?) {
        // Any params after the first are ignored.
        val request = params[0] as BeanEmailRequest
        responseServer(createHTTP(RFAccess::class.java)?.mailSuggestion(request), request)
    }
}
