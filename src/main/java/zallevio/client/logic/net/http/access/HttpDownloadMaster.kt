package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Connection may be null here, and tag and useEdge are not passed to the base constructor.
 */
class HttpDownloadMaster (
    url: String,
    connection: IConnection,
    err: Any,
    trustCA: Boolean
) : RetrofitSuspendCore(url, connection, err, progress = trustCA) {

    override suspend fun execute(vararg args: Any?) {
        val req = args[0] as BeanMasterRequest
        call {
            create<RFAccess>().downloadMaster(req)
        }
        launchShadow<RFAccess>(true) { downloadMaster(req) }
    }
}
