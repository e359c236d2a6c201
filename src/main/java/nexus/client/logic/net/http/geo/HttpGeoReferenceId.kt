/*
 * Looks up a geo reference through RFGeo from a place ID and a redeem code, passing the call and
 * the place ID to responseServer.
 */
package nexus.client.logic.net.http.geo

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpGeoReferenceId(url: String, iConnection: IConnection, process: Any) :
    RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        val placeId = params[0] as String
        val redeemCode = params[1] as String
        responseServer(createHTTP(RFGeo::class.java)?.getGeoReferenceId(placeId, redeemCode), placeId)
    }
}
