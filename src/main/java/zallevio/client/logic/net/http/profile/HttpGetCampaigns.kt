package zallevio.client.logic.net.http.profile

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGetCampaigns(
    endpoint: String, connection: IConnection, payload: Any,
    method: String, secure: Boolean, cached: Boolean, retryCount: Int
) : RetrofitSuspendCore(
    endpoint = endpoint,
    connection = connection,
    payload = payload,
    method = method,
    secure = secure,
    cached = cached,
    retryCount = retryCount
) {
    override suspend fun execute(vararg os: Any?) {
        // os[0] must be a non-null String client. A missing, null or non-String element throws
        // here, so neither call nor launchShadow runs.
        val client = os[0] as String

        call { create(RFProfile::class.java).getCampaigns(client) }
        launchShadow(RFProfile::class.java, false) {
            getCampaigns(client)
        }
    }
}
