/*
 * Downloads master data over HTTP on the IO dispatcher and stores what comes back.
 * subHttpDownloadMaster builds a request from the current session's client and device ids and runs
 * it against the access URL. subHttpDownloadMasterPost saves the response as configuration. When
 * that response carries a client, it passes the client to subHttpDownloadMasterClientPost, which
 * stores it in the user repository. Both post methods cast their untyped argument, so any other
 * type throws ClassCastException.
 */
package zallevio.client.app.activity.base

import com.zallevio.core.connection.IConnection
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanMasterRequest
import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.net.http.access.HttpDownloadMaster
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class MasterInteractor(private val connection: IConnection) {

    /**
     * Download master from http
     *
     */
    suspend fun subHttpDownloadMaster(forceDownload: Boolean) =
        withContext(Dispatchers.IO) {
            // Each id is null when there is no session or when the session lacks a client or
            // device.
            val request = BeanMasterRequest(
                client_id = ServiceLocator.userRepository.session.value?.client?.id,
                device_id = ServiceLocator.userRepository.session.value?.device?.deviceId
            )
            val http = HttpDownloadMaster(ClientPreferences.accessUrl,
                connection, ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER, forceDownload)
            // The value returned by execute becomes the result of withContext, and so the result
            // of this method.
            http.execute(request)
        }

    /**
     * Client response post
     *
     * @param client response
     * @return true
     */
    suspend fun subHttpDownloadMasterClientPost(client: Any?) = withContext(
        Dispatchers.IO) {
        ServiceLocator.userRepository.setClient(client as BeanClient)
        // Returns true only after setClient completes; a failure shows up as an exception instead.
        true
    }

    /**
     * Master response post
     *
     * @param response http
     * @return true
     */
    suspend fun subHttpDownloadMasterPost(response: Any?) = withContext(Dispatchers.IO) {
        val masterResponse = response as BeanMasterResponse
        // The configuration is saved before the client, whether or not the response has a client.
        ServiceLocator.configurationRepository.setConfiguration(masterResponse)
        masterResponse.client?.let {
            subHttpDownloadMasterClientPost(it)
        }
        // Returns true whether or not a client was present.
        true
    }

}
