/*
 * Sends a BeanNewPasswordRequest through RFAccess.loginNewPassword, passing the call and request
 * to responseServer with showProgress true.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanNewPasswordRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http login new password [HttpLoginNewPassword]
 */
class HttpLoginNewPassword(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process, showProgress = true) {

    override fun onConnect(vararg params: Any?) {
        val request = params[0] as BeanNewPasswordRequest
        // When createHTTP returns null, ?. yields null and that null goes to responseServer.
        responseServer(createHTTP(RFAccess::class.java)?.loginNewPassword(request), request)
    }
}
