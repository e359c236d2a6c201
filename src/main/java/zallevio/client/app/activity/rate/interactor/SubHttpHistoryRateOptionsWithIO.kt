/*
 * Requests the rating options for a service code from the client URL over the interactor's
 * connection; a null code is sent as an empty string.
 */
package zallevio.client.app.activity.rate.interactor

import zallevio.client.logic.net.http.history.HttpHistoryRateOptions
import zallevio.client.logic.net.util.ProcessHTTP
import zallevio.client.logic.util.ClientPreferences

suspend fun RateInteractor.subHttpHistoryRateOptionsWithIO(
    serviceCode: String?
) {
    HttpHistoryRateOptions(
        ClientPreferences.clientUrl,
        connection,
        ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_RATE_OPTIONS
    ).execute(serviceCode ?: "")
}
