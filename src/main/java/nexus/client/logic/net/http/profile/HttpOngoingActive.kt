/*
 * Posts the active-services query for a client and company through RetrofitCore and gets back a
 * BeanProfileOngoingActiveResponse.
 */
package nexus.client.logic.net.http.profile

import nexus.client.logic.model.bean.profile.BeanProfileOngoingActiveRequest

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpOngoingActive(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    /**
     * params are client id, company id and a BeanProfileOngoingActiveRequest, in that order; the
     * request is sent as the body and also passed on.
     */
    override fun onConnect(vararg params: Any?) {
        val clientId = params[0] as String
        val companyId = params[1] as String
        val request = params[2] as BeanProfileOngoingActiveRequest
        responseServer(createHTTP(RFProfile::class.java)?.postActiveServices(clientId, companyId, request), request)
    }
}
