/*
 * Fetches the services assigned to a client as a list of ongoing-service beans, taking the client
 * ID from the first vararg and passing it on to responseServer.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpHistoryAssigned(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val clientID = params[0] as String
        responseServer(createHTTP(RFHistory::class.java)?.historyAssigned(clientID), clientID)
    }
}
