/*
 * Fetches the cancellation reasons from the URL in the first onConnect argument. It relays the
 * call and that URL to responseServer without forcing the progress indicator.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingCancelReasons(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitCore(url, iConnection, process) {

    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingCancelReasons(url), url)
    }
}
