/*
 * Fetches the rating options offered for one service, taking its ID from the first vararg and
 * passing both the call and the ID to responseServer.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpHistoryRateOptions(url: String, iConnection: IConnection, process: Any) :
        RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val idService = params[0] as String
        responseServer(createHTTP(RFHistory::class.java)?.historyRateOptions(idService), idService)
    }
}
