/*
 * Sends one asynchronous HTTP request for the current ongoing service's state, identified by the
 * stored client id and the given service id. The reply goes to the IConnection passed in, not back
 * through the presenter.
 */
package com.belrofen.taxi.apocalypse.service.ongoing.interactor

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.service.ongoing.interfaces.OngoingPresenter
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.ongoing.HttpAsyncOngoingServiceId
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class OngoingInteractor(private val presenter: OngoingPresenter, private val connection: IConnection) {

    // requestOngoingServiceId
    fun requestOngoingServiceId(serviceId: String) {
        val dao = NexusDao.getClient()
        val async = HttpAsyncOngoingServiceId(
            ApplicationClass.getInstance2(),
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID
        )
        // A missing client record or client URL falls back to empty strings, so the call is still
        // made with empty values.
        async.execute(dao?.id ?: "", serviceId)
    }
}
