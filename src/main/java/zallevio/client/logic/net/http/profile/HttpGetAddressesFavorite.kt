package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetAddressesFavorite(url: String, connection: IConnection, process: Any) :
    RetrofitSuspendCore(url, connection, process) {
    override suspend fun execute(vararg os: Any?) {
        // os must hold the client at index 0 and the company id at index 1, both non-null Strings;
        // otherwise these casts throw before any request starts.
        val client = os[0] as String
        val companyId = os[1] as String

        call { create(RFProfile::class.java).getFavoriteAddresses(client, companyId) }
        launchShadow(RFProfile::class.java, false) {
            getFavoriteAddresses(client, companyId)
        }
    }
}
