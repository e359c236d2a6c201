/*
 * Posts a cargo description: onConnect takes an offer id and a BeanCargoRequest, builds the
 * RFCargo POST and hands it with the offer id to responseServer. A missing or wrongly typed
 * argument makes the cast throw.
 */
package nexus.client.logic.net.http.cargo

import nexus.client.logic.model.bean.cargo.BeanCargoRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpPostDescription(server: String, connection: IConnection, process: Any) : RetrofitCore(server, connection, process) {
    override fun onConnect(vararg params: Any?) {
        val offerId = params[0] as String
        val description = params[1] as BeanCargoRequest
        this.responseServer(this.createHTTP(RFCargo::class.java)?.postDescription(offerId,description),params[0])
    }
}
