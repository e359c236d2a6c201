/*
 * Posts a cancellation for an ongoing service, and the constructor always turns the progress
 * indicator on.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingCancel : RetrofitCore {

    constructor(
        url: String,
        iConnection: IConnection,
        process: Any
    ) : super(url, iConnection, process, showProgress = true)

    /**
     * params must hold the URL followed by a BeanOngoingCancelRequest. The request body, not the
     * URL, goes to responseServer with the call.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val body = params[1] as BeanOngoingCancelRequest
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingCancel(url, body), body)
    }
}
