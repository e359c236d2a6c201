package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpDeleteAddressFavorite(
    base: String,
    connection: IConnection,
    process: Any,
    message: String?,
    progress: Boolean,
    polling: Boolean
) : RetrofitSuspendCore(base, connection, process, message, progress, polling) {

    override suspend fun execute(vararg params: Any?): Any? {
        // Order is account key, company id, favorite id; a short array or a wrong type throws before
        // any request.
        val accountKey = params[0] as String
        val companyId = params[1] as String
        val id = params[2] as Int
        call { create(RFProfile::class.java).deleteFavoriteAddress(accountKey, companyId, id) }
        // Reached only if the call above did not throw.
        launchShadow(RFProfile::class.java, isAccess = false) { deleteFavoriteAddress(accountKey, companyId, id) }
        return Unit
    }

}
