/*
 * Requests one page of a client's booking history; the varargs must be client ID, page number and
 * page size, matching historyBooking's query parameters in that order.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpHistoryBooking(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val clientID = params[0] as String
        val page = params[1] as Int
        val size = params[2] as Int
        responseServer(createHTTP(RFHistory::class.java)?.historyBooking(clientID, page, size), clientID)
    }
}
