/*
 * Fetches the companies linked to a client through RetrofitCore; only params[0] is read.
 */
package nexus.client.logic.net.http.profile

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpGetCompanies(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val clientId = params[0] as String
        responseServer(createHTTP(RFProfile::class.java)?.getCompanies(clientId), clientId)
    }
}
