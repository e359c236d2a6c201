/*
 * Requests the current client's assigned-service history from the client URL, running on the IO
 * dispatcher.
 */
package zallevio.client.app.activity.history.history.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.history.HttpHistoryAssigned
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryInteractor.subHttpHistoryAssigned(): Unit = withContext(Dispatchers.IO) {
    // With no session or no client the request is still made, with an empty id.
    val user = ServiceLocator.userRepository.currentSession()
    // The request's result is not returned; the function yields Unit.
    HttpHistoryAssigned(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED
    ).execute(user?.client?.id ?: "")
}
