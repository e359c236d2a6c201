/*
 * Sends an HTTP request for one ongoing service, tagged with a process constant. The result is not
 * returned here, and this class never calls the presenter it holds.
 */
package com.belrofen.taxi.apocalypse.broadcast.ride.interactor

import com.belrofen.taxi.apocalypse.broadcast.ride.interfaces.RidePresenter
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.ongoing.HttpOngoingServiceId
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.connection.IConnection

class RideInteractor(private val presenter: RidePresenter, private val connection: IConnection) {

    fun requestOngoingService(serviceId: String) {
        // If the client URL or client id is missing, an empty string is sent in its place and the
        // request still runs.
        HttpOngoingServiceId(ClientPreferences.clientUrl ?: "", connection, ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_SERVICE_ID)
            .execute(NexusDao.getClient()?.id ?: "", serviceId)
    }
}
