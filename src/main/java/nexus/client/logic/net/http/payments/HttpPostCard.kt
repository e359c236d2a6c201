/*
 * Saves a new card for a client and company through RetrofitCore, passing the request bean both as
 * the body and alongside the call.
 */
package nexus.client.logic.net.http.payments

import nexus.client.logic.model.bean.payments.BeanPaymentsRequest

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpPostCard(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    /**
     * The order is client id, company id, then a BeanPaymentsRequest; any other type at index 2
     * fails the cast.
     */
    override fun onConnect(vararg params: Any?) {
        val clientId = params[0] as String
        val companyId = params[1] as String
        val request = params[2] as BeanPaymentsRequest
        responseServer(createHTTP(RFPayments::class.java)?.saveCard(clientId, companyId, request), request)
    }
}
