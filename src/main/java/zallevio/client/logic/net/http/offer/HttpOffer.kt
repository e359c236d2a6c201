package zallevio.client.logic.net.http.offer

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpOffer(url: String, connection: IConnection,
                body: Any = "", path: String? = null,
                cached: Boolean = false, secure: Boolean = false) :
        RetrofitSuspendCore(url, connection, body, path, cached, secure) {

    override suspend fun execute(vararg args: Any?) {
        // args[0] must be a BeanOfferRequest or the cast throws. The same bean goes to both the
        // call and the shadow launch.
        val requestBean = args[0] as BeanOfferRequest
        call { create(RFOffer::class.java).createOffer(requestBean) }
        launchShadow(RFOffer::class.java, false) {
            createOffer(requestBean)
        }
    }

}
