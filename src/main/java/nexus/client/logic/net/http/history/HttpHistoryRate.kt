/*
 * Submits a rating for a service: the first vararg is the service ID for the path and the second
 * is the request bean sent as the body.
 */
package nexus.client.logic.net.http.history

import nexus.client.logic.model.bean.history.BeanHistoryRateRequest
import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpHistoryRate(url: String, iConnection: IConnection, process: Any) :
    RetrofitCore(url, iConnection, process, null, true) {
    override fun onConnect(vararg params: Any?) {
        val serviceId = params[0] as String
        val rate = params[1] as BeanHistoryRateRequest
        // Unlike the other history clients, this passes the rating bean rather than an ID to
        // responseServer.
        responseServer(createHTTP(RFHistory::class.java)?.historyRate(serviceId, rate), rate)
    }
}
