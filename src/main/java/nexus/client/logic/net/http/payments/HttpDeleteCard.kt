/*
 * Sends the delete-card request through RetrofitCore, reading client id, company id and card id
 * from the positional params.
 */
package nexus.client.logic.net.http.payments

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpDeleteCard(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    /**
     * params must hold String, String, String in that order; a missing, null or wrongly typed
     * entry throws before any request is built.
     */
    override fun onConnect(vararg params: Any?) {
        val clientId = params[0] as String
        val companyId = params[1] as String
        val cardId = params[2] as String
        responseServer(createHTTP(RFPayments::class.java)?.deleteCard(clientId, companyId, cardId), cardId)
    }
}
