package zallevio.client.app.broadcast.ride.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.util.ClientPreferences
import zallevio.client.logic.util.withIO

class RideInteractor {
    /**
     * Runs inside withIO and returns Unit; with no session, client is null and the id read is
     * skipped.
     */
    suspend fun subHttpOngoingServiceId(): Unit = withIO {
        val manager = ServiceLocator.getManager()
        val client = manager.getSession()?.client

        client?.id
        ClientPreferences.getPreferences()
    }
}
