package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Always shows progress; callers cannot pass a message or polling flag here.
 */
class HttpGetPromos(url: String, connection: IConnection, process: Any):
        RetrofitSuspendCore(url, connection, process, progress = true) {

    public override suspend fun execute(vararg os: Any?) {
        // Expects clientId at os[0] and companyId at os[1]; swapped Strings pass both casts unnoticed.
        val clientId = os[0] as String
        val companyId = os[1] as String

        call({
            create(RFProfile::class.java)
                    .getCurrentPromos(clientId, companyId)
        })

        launchShadow(RFProfile::class.java, false) {
            getCurrentPromos(clientId, companyId)
        }
    }
}
