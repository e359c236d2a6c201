/*
 * Sends an encoded polyline for the current client through HttpOngoingPolyline and returns the raw
 * ConnectionObject. The call runs on Dispatchers.IO, so callers can use it from the main thread.
 * The client id is read from the current session on each call, and the request shows no progress
 * and does not poll.
 */
package zallevio.client.app.map

import com.zallevio.core.connection.ConnectionObject
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.ongoing.HttpOngoingPolyline
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MapInteractor.subHttpOngoingPolyline(polyline: String): ConnectionObject {
    return withContext(Dispatchers.IO) {
        // With no session or no client, the id falls back to an empty string and the request is
        // still sent.
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id.orEmpty()
        HttpOngoingPolyline(
            url          = ClientPreferences.clientUrl,
            connection   = connection,
            processHTTP  = ProcessHTTP.OngoingHTTP.PROCESS_ONGOING_POLYLINE,
            message      = null,
            progress     = false,
            polling      = false
        ).executeSuspend(
            clientId,
            polyline
        )
    }
}
