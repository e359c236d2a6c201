/*
 * Starts a download of master data and stores what comes back. downloadMaster builds a request
 * from the stored client and device ids and sends it to the access URL. handleMasterResponse later
 * receives the response object, saves it as configuration and hands any client it carries to
 * saveClient.
 */
package com.belrofen.taxi.apocalypse.activity.base

import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.access.HttpDownloadMaster
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

open class MasterInteractor(private val iConnection: IConnection) {

    fun downloadMaster(progress: Boolean) {
        // Either id is null when no client or device is stored yet, and the request is still sent
        // with that null.
        val client: BeanMasterRequest = BeanMasterRequest(
            client_id = NexusDao.getClient()?.id,
            device_id = NexusDao.getDevice()?.deviceId
        )

        // An unset access URL becomes an empty string rather than null.
        val url = ClientPreferences.accessUrl.orEmpty()
        val http = HttpDownloadMaster(
            url,
            iConnection,
            ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER,
            progress
        )

        http.execute(client)
    }

    fun saveClient(responseObject: Any?): Boolean {
        val bean: BeanClient = responseObject as BeanClient
        NexusDao.setClient(bean)

        // Returns true on every path that gets past the cast.
        return true
    }

    fun handleMasterResponse(responseObject: Any?): Boolean {
        val bean: BeanMasterResponse = responseObject as BeanMasterResponse

        // Stores the whole response as configuration, then the client it carries, if any
        NexusDao.setConfiguration(bean)
        bean.client?.let(::saveClient)

        return true
    }

}
