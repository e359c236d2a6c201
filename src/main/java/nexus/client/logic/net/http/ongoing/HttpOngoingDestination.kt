/*
 * Sends a drop-off destination for an ongoing service, and the constructor always turns the
 * progress indicator on.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingDestination(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitCore(url, iConnection, process, showProgress = true) {

    /**
     * Takes the URL and then a BeanOngoingDropOffRequest. The body, not the URL, is what
     * responseServer receives next to the call.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val body = params[1] as BeanOngoingDropOffRequest
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingDestination(url, body), body)
    }
}
