/*
 * Sends a BeanMasterRequest through RFAccess.downloadMaster, and the caller's progress argument
 * decides showProgress instead of a fixed value.
 */
package nexus.client.logic.net.http.access

import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.net.retrofit.RetrofitCore
import pe.com.dorravio.connection.IConnection

/**
 * http download master [HttpDownloadMaster]
 */
class HttpDownloadMaster(url: String, iConnection: IConnection, process: Any, progress: Boolean) :
        RetrofitCore(url, iConnection, process, showProgress = progress) {

    override fun onConnect(vararg params: Any?) {
        // A missing first argument throws an index error, and a wrong type throws a cast error.
        val request = params[0] as BeanMasterRequest
        responseServer(createHTTP(RFAccess::class.java)?.downloadMaster(request), request)
    }
}
