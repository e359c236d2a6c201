/*
 * Requests one page of a client's completed history, using the same client ID, page and page size
 * vararg order as the booking request.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpHistoryCompleted(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val clientID = params[0] as String
        val page = params[1] as Int
        val size = params[2] as Int
        responseServer(createHTTP(RFHistory::class.java)?.historyCompleted(clientID, page, size), clientID)
    }
}
