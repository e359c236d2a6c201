package zallevio.client.logic.net.http.geo

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

class HttpGeoReferenceId(
    hostUrl: String,
    connection: IConnection,
    process: Any,
    message: String? = null,
    progress: Boolean = true,
    polling: Boolean = false
) : RetrofitSuspendCore(hostUrl, connection, process, message, progress, polling) {

    override suspend fun execute(vararg os: Any?) {
        // os holds the provider, then the reference id, both non-null Strings. A wrong type throws
        // before either the request or the shadow call starts.
        val provider = os[0] as String
        val referenceId = os[1] as String
        call { create(RFGeo::class.java).geocodeByReferenceId(provider, referenceId) }
        // Shadow
        launchShadow(RFGeo::class.java, false) { geocodeByReferenceId(provider, referenceId) }
    }
}
