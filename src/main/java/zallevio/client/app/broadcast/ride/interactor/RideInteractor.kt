/*
 * Inside a withIO block of a suspend function, looks up the current session's client through the
 * service locator's user repository.
 */
package zallevio.client.app.broadcast.ride.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.util.ClientPreferences
import com.zallevio.common.concurrency.coroutine.withIO

class RideInteractor {
    suspend fun subHttpOngoingServiceId() = withIO {
        val manager = ServiceLocator.userRepository
        val client = manager.currentSession()?.client

        client?.id
        ClientPreferences
    }
}
