/*
 * Requests ongoing offers for a stop and an offer through RFOngoing.getOngoingOffers, inside call
 * and again through launchShadow, then returns Unit; print returns false.
 */
package zallevio.client.logic.net.http.ongoing

import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpAsyncOngoingOffer protected constructor()
    : RetrofitSuspendCore(null, null, null, null, false, false) {

    override fun print(): Boolean {
        return false
    }

    override suspend fun execute(vararg os: Any?): Any? {

        // os holds stopId first and offerId second, while getOngoingOffers takes them in the
        // reverse order.
        val stopId = os[0] as String
        val offerId = os[1] as String

        call {
            create(RFOngoing::class.java).getOngoingOffers(offerId, stopId)
        }

        launchShadow(
            RFOngoing::class.java,
            false
        ) {
            getOngoingOffers(offerId, stopId)
        }

        return Unit
    }

}
