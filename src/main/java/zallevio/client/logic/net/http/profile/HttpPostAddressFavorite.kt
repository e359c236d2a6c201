package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.profile.BeanProfileAddressRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpPostAddressFavorite(
    url: String,
    connection: IConnection,
    process: Any = ""
) : RetrofitSuspendCore(url, connection, process, progress = true) {
    override suspend fun execute(vararg params: Any?) {
        // Expects client id, company id and the address request at indexes 0 to 2. A null, missing or mistyped
        // entry throws before either call below runs.
        val clientId: String = params[0] as String
        val companyId: String = params[1] as String
        val addressRequest: BeanProfileAddressRequest = params[2] as BeanProfileAddressRequest

        call {create(RFProfile::class.java).addFavoriteAddress(clientId, companyId, addressRequest)  }

        // Same request again through the shadow launcher
        launchShadow(RFProfile::class.java, false) {
            addFavoriteAddress(clientId, companyId, addressRequest)
        }
    }
}
