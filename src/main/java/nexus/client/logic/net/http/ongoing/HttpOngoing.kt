/*
 * Requests the ongoing endpoint for a URL and passes that call, keyed by the URL, to
 * responseServer.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoing: RetrofitCore {
    constructor(url: String, iConnection: IConnection, process: Any, showProgress: Boolean): super(url, iConnection, process, showProgress = showProgress)
    /**
     * If createHTTP returns null, the safe call passes null to responseServer.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoing(url), url)
    }
}
