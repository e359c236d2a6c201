/*
 * Loads one ongoing service by its id through RFOngoing.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingServiceId: RetrofitCore {
    constructor(url: String, iConnection: IConnection, process: Any): super(url, iConnection, process)
    /**
     * The id comes first and the URL second here, while ongoingServiceId takes (url, serviceId).
     * The id is what responseServer receives.
     */
    override fun onConnect(vararg params: Any?) {
        val serviceId = params[0] as String
        val url = params[1] as String
        val ongoing = createHTTP(RFOngoing::class.java)
        responseServer(ongoing?.ongoingServiceId(url, serviceId), serviceId)
    }
}
