/*
 * Requests the ongoingShared endpoint at the URL in the first onConnect argument. It passes the
 * call and that URL to responseServer.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingShared : RetrofitCore {

    constructor(url: String, iConnection: IConnection, process: Any): super(url, iConnection, process)
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingShared(url), url)
    }
}
