/*
 * Requests one page of the current client's booking history on the IO dispatcher, passing the
 * paging values through unchanged.
 */
package zallevio.client.app.activity.history.history.interactor

import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.http.history.HttpHistoryBooking
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * page and amount are forwarded as given, with no range checks here.
 */
internal suspend fun HistoryInteractor.subHttpHistoryBooking(page: Int, amount: Int): Unit = withContext(Dispatchers.IO) {
    // A missing session or client still sends the request, with an empty id.
    val user = ServiceLocator.userRepository.currentSession()
    HttpHistoryBooking(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING
    ).execute(user?.client?.id ?: "", page, amount)
}
