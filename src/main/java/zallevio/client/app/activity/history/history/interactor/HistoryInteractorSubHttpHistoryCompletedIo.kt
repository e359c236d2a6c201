/*
 * Requests one page of the current client's completed-service history on the IO dispatcher.
 */
package zallevio.client.app.activity.history.history.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.history.HttpHistoryCompleted
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryInteractor.subHttpHistoryCompleted(page: Int): Unit = withContext(Dispatchers.IO) {
    val user = ServiceLocator.userRepository.currentSession()
    // The page size comes from the repository config, parMaxHistoryServiceShowPerPage, rather than
    // from the caller, unlike the booking request.
    val config = ServiceLocator.configRepository.getConfig()
    HttpHistoryCompleted(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED
    ).execute(user?.client?.id ?: "", page, config.parMaxHistoryServiceShowPerPage)
}
