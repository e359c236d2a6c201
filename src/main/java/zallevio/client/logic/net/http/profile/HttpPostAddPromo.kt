package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.promo.BeanPromoRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpPostAddPromo(
    url: String,
    connection: IConnection,
    process: Any = ""
) : RetrofitSuspendCore(url, connection, process, progress = true) {
    override suspend fun execute(vararg params: Any?) {
        // params must hold client id, company id and the promo request at indexes 0 to 2. A null, missing or
        // mistyped entry throws here, so neither request is sent.
        val clientId: String = params[0] as String
        val companyId: String = params[1] as String
        val promoRequest: BeanPromoRequest = params[2] as BeanPromoRequest

        call {create(RFProfile::class.java).createPromoCode(clientId, companyId, promoRequest)  }

        // Same request again through the shadow launcher
        launchShadow(RFProfile::class.java, false) {
            createPromoCode(clientId, companyId, promoRequest)
        }
    }
}
