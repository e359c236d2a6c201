/*
 * Requests place autocomplete suggestions from RFGeo for a text input near a latitude and
 * longitude, handing the call and the input to responseServer.
 */
package nexus.client.logic.net.http.geo

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpGeoAutocomplete(url: String, iConnection: IConnection, process: Any) :
    RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        val input = params[0] as String
        // lat and lng must arrive as Double values; an Int or Float argument fails the cast.
        val lat = params[1] as Double
        val lng = params[2] as Double
        responseServer(createHTTP(RFGeo::class.java)?.getGeoAutocomplete(input, lat, lng), input)
    }

}
