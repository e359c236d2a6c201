/*
 * Sends an offer. execute takes a BeanOfferRequest as its first argument, creates the offer
 * through call, then passes the same request to launchShadow.
 */
package zallevio.client.logic.net.http.offer

import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Every superclass argument is null or false, so no url or connection is given.
 */
class HttpAsyncGetOffer protected constructor() : RetrofitSuspendCore(null, null, null, null, false, false) {

    override suspend fun execute(vararg args: Any?) {
        val requestBean = args[0] as BeanOfferRequest
        call { create(RFOffer::class.java).createOffer(requestBean) }
        launchShadow(RFOffer::class.java, false) {
            createOffer(requestBean)
        }
    }

    override fun print(): Boolean {
        return false
    }

}
