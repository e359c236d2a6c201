package zallevio.client.logic.net.http.access

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

/**
 * Connection may be null here, and no message or polling flag is passed to the base constructor.
 */
class HttpDownloadMaster (
    url: String,
    connection: IConnection,
    process: Any,
    progress: Boolean
) : RetrofitSuspendCore(url, connection, process, progress = progress) {

    override suspend fun execute(vararg args: Any?) {
        val req = args[0] as BeanMasterRequest
        call {
            create<RFAccess>().downloadMaster(req)
        }
        launchShadow<RFAccess>(true) { downloadMaster(req) }
    }
}
