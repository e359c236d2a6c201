/*
 * Deletes one favorite address of a client under a company through RetrofitCore.
 */
package nexus.client.logic.net.http.profile

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpDeleteAddressFavorite(url: String, iConnection: IConnection, process: Any) : RetrofitCore(url, iConnection, process) {
    override fun onConnect(vararg params: Any?) {
        val clientId = params[0] as String
        val companyId = params[1] as String
        // The favorite id must be a boxed Int; a Long such as 5L or a String fails this cast.
        val favoriteId = params[2] as Int
        responseServer(createHTTP(RFProfile::class.java)?.deleteFavoriteAddress(clientId, companyId, favoriteId), favoriteId)
    }
}
