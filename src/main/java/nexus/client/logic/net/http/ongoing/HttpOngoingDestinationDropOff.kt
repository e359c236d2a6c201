/*
 * Sends a drop-off destination for a specific service id, and the constructor always turns the
 * progress indicator on.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.ongoing.BeanOngoingDropOffRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingDestinationDropOff(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitCore(url, iConnection, process, showProgress = true) {

    /**
     * Arguments come as URL, service id, then body. The id sits between URL and body in the
     * RFOngoing call, and only the body is passed on to responseServer.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val serviceId = params[1] as String
        val body = params[2] as BeanOngoingDropOffRequest

        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingDestinationDropOff(url, serviceId, body), body)
    }
}
