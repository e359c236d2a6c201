/*
 * Fetches places near a latitude and longitude on the coroutine-based core: execute reads the
 * coordinates, builds the RFGeo service, then runs the request inside the onConnect block.
 */
package nexus.client.logic.net.http.geo

import android.content.Context

import nexus.client.logic.net.retrofit.core.CoroutineRetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpGetAsyncGeoPlaces(context: Context, url: String, iConnection: IConnection, process: Any) :
    CoroutineRetrofitCore(context, url, iConnection, process) {

    override fun execute(vararg params: Any?) {
        val lat = params[0] as Double
        val lng = params[1] as Double
        // The service is created before onConnect, so the block only captures it; if createHTTP
        // returns null, responseServer receives null.
        val geo = createHTTP(RFGeo::class.java)
        onConnect {
            responseServer(geo?.getAsyncGeoPlaces(lat, lng))
        }
    }

    override fun printURL(): Boolean = false
    override fun printRequest(): Boolean = false
    override fun printResponse(): Boolean = false
}
