/*
 * Sends the try-again request for an ongoing service identified by its id.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingServiceTryAgain : RetrofitCore{

    constructor(
        url: String,
        iConnection: IConnection,
        process: Any
    ) : super(url, iConnection, process)

    /**
     * Arguments arrive as service id then URL, the reverse of ongoingServiceTryAgain's parameter
     * order. Swapping them at the call site would send the id as the URL.
     */
    override fun onConnect(vararg params: Any?) {
        val serviceId = params[0] as String
        val url = params[1] as String
        val ongoing = createHTTP(RFOngoing::class.java)

        responseServer(ongoing?.ongoingServiceTryAgain(url, serviceId), serviceId)
    }
}
