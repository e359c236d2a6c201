/*
 * Sends a BeanNumberCodeRequest through RFAccess.smsCode with showProgress true, while
 * HttpCallCode sends the same request type to callCode.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanNumberCodeRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http sms code [HttpSmsCode]
 */
class HttpSmsCode(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        // An empty params array throws an index error here.
        val request = params[0] as BeanNumberCodeRequest
        responseServer(createHTTP(RFAccess::class.java)?.smsCode(request), request)
    }
}
