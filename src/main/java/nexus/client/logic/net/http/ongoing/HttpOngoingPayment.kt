/*
 * Submits a payment for a given ongoing service, and the constructor always turns the progress
 * indicator on.
 */
package nexus.client.logic.net.http.ongoing

import nexus.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

class HttpOngoingPayment : RetrofitCore {

    constructor(
        url: String,
        iConnection: IConnection,
        process: Any
    ) : super(url, iConnection, process, showProgress = true)

    /**
     * Expects URL, service id and a BeanOngoingPaymentRequest, in that order. A wrong type or a
     * shorter argument list throws before any request, and only the body accompanies the call to
     * responseServer.
     */
    override fun onConnect(vararg params: Any?) {
        val url = params[0] as String
        val serviceId = params[1] as String
        val body = params[2] as BeanOngoingPaymentRequest
        val ongoing = createHTTP(RFOngoing::class.java)

        responseServer(ongoing?.ongoingPayment(url, serviceId, body), body)
    }
}
