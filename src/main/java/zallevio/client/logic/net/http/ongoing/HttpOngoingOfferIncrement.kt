/*
 * Sends an offer increment request through RFOngoing inside call, then passes the same arguments
 * to launchShadow with isAccess set to false.
 */
package zallevio.client.logic.net.http.ongoing

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferIncrementRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingOfferIncrement(url: String, connection: IConnection, process: Any) : RetrofitSuspendCore(url, connection, process, null, false, false) {

    override suspend fun execute(vararg params: Any?) {
        // params must hold offerId, accountId and the request bean in that order; a short array or
        // a wrong type throws before any request.
        val offerId: String = params[0] as String
        val accountId: String = params[1] as String
        val data: BeanOngoingOfferIncrementRequest = params[2] as BeanOngoingOfferIncrementRequest

        call {
            // incrementOffer takes accountId before offerId, the reverse of the params order; both
            // are Strings, so a swap still compiles.
            create(RFOngoing::class.java).incrementOffer(accountId, offerId, data)
        }

        launchShadow(RFOngoing::class.java, isAccess = false) {
            incrementOffer(accountId, offerId, data)
        }
    }

}
