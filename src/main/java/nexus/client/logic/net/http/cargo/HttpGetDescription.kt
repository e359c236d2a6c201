/*
 * Looks up cargo descriptions: onConnect casts an offer id and a keyword to String, builds the
 * RFCargo GET and passes it with the offer id to responseServer.
 */
package nexus.client.logic.net.http.cargo

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpGetDescription(server:String, connection: IConnection, process:Any): RetrofitCore(server, connection, process) {
    override fun onConnect(vararg params: Any?) {
        val offerId = params[0] as String
        val keyWord = params[1] as String
        this.responseServer(this.createHTTP(RFCargo::class.java)?.getDescription(offerId,keyWord),params[0])
    }
}
