/*
 * Sends the frequent-addresses GET: onConnect casts a profile id and an origin flag from its
 * arguments, builds the RFAddresses call through createHTTP and passes it with the id to
 * responseServer.
 */
package nexus.client.logic.net.http.address

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpAddressFrequents(server:String,connection: IConnection,process:Any): RetrofitCore(server,connection,process) {
    override fun onConnect(vararg params: Any?) {
        val profileId = params[0] as String
        val isFrom= params[1] as Boolean
        this.responseServer(this.createHTTP(RFAddresses::class.java)?.addressFrequents(profileId,isFrom),params[0])
    }

}
