/*
 * Accepts an offer. `execute` sends `acceptOffer` with its positional arguments through `call`,
 * then through `launchShadow`, and returns `Unit`.
 */
package zallevio.client.logic.net.http.ongoing

import zallevio.client.logic.model.bean.ongoing.BeanOngoingOfferAcceptRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOngoingOfferAccept protected constructor() : RetrofitSuspendCore(null, null, null, null, false, false){
    override suspend fun execute(vararg any: Any?): Any? {
        // The expected argument order is jwt, offer id, body, while `acceptOffer` takes the offer
        // id first. A missing or mistyped argument throws before any request.
        val jwt = any[0] as String
        val offerId = any[1] as String
        val accept = any[2] as BeanOngoingOfferAcceptRequest
        call {
            create(RFOngoing::class.java).acceptOffer(offerId, jwt, accept)
        }
        launchShadow(RFOngoing::class.java, isAccess = false) {
            acceptOffer(offerId, jwt, accept)
        }
        return Unit
    }
}
