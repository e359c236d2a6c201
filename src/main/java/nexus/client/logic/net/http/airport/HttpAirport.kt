/*
 * Posts airport data: onConnect expects a BeanAirportRequest as its first argument, builds the
 * RFAirport call through createHTTP and passes it with that same request to responseServer.
 */
package nexus.client.logic.net.http.airport

import nexus.client.logic.model.bean.airport.BeanAirportRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpAirport(server:String,connection: IConnection,process:Any): RetrofitCore(server,connection,process) {
    override fun onConnect(vararg params: Any?) {
        val airportData = params[0] as BeanAirportRequest
        this.responseServer(this.createHTTP(RFAirport::class.java)?.airport(airportData),params[0])
    }

}
