/*
 * Retrieves the messages at the URL in the first onConnect argument. It passes the call with that
 * URL to responseServer.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingGetMessages(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingGetMessages(url), url)
    }
}
