/*
 * Posts a message for an ongoing service and leaves the progress indicator to the base default.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingPostMessage(
    url: String,
    iConnection: IConnection,
    process: Any
) : RetrofitCore(url, iConnection, process) {

    /**
     * Takes the URL and then a BeanOngoingMessageRequest. The message body, not the URL, is passed
     * to responseServer with the call.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val body = params[1] as BeanOngoingMessageRequest
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingPostMessage(url, body), body)
    }
}
