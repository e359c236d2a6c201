/*
 * Sends an offer like HttpAsyncGetOffer, but takes a url and connection plus optional process,
 * message, progress and polling values for the superclass. execute runs createOffer through call,
 * then gives the same request to launchShadow.
 */
package zallevio.client.logic.net.http.offer

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOffer(url: String, connection: IConnection,
                process: Any = "", message: String? = null,
                progress: Boolean = false, polling: Boolean = false) :
        RetrofitSuspendCore(url, connection, process, message, progress, polling) {

    override suspend fun execute(vararg args: Any?) {
        // A first argument that is null or not a BeanOfferRequest makes this cast throw.
        val requestBean = args[0] as BeanOfferRequest
        call { create(RFOffer::class.java).createOffer(requestBean) }
        launchShadow(RFOffer::class.java, false) {
            createOffer(requestBean)
        }
    }

}
