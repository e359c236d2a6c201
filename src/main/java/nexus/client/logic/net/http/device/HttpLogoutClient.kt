/*
 * Sends a device logout request, built from RFDevice, for the client and device IDs given as
 * varargs.
 */
package nexus.client.logic.net.http.device

import nexus.client.logic.net.retrofit.RetrofitCore

import pe.com.dorravio.connection.IConnection

class HttpLogoutClient(url: String, iConnection: IConnection, process: Any): RetrofitCore(url, iConnection, process, null, true) {
    override fun onConnect(vararg params: Any?) {
        // params must hold two Strings in this order, or the casts throw.
        val clientID = params[0] as String
        val deviceId = params[1] as String
        responseServer(createHTTP(RFDevice::class.java)?.logoutClient(clientID, deviceId), clientID)
    }
}
