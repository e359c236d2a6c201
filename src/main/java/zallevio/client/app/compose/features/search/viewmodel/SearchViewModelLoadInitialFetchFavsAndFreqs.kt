/*
 * Fetches favorites and recent places concurrently through the home API and assigns both only
 * after both succeed, then clears the loading flag.
 */
package zallevio.client.app.compose.features.search.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun SearchViewModel.loadInitialFetchFavsAndFreqs(
    deviceId: String,
    device: String,
    deviceLC: Boolean
) {
    // With no API the function returns here, without touching isLoading.
    val api = homeAPI ?: return
    // A failing request does not cancel its sibling; its await rethrows into the catch.
    supervisorScope {
        try {
            val favsRequest = async { api.getHomeSection(deviceId, device) }
            val freqsRequest = async { api.updateHomeFlag(deviceId, deviceLC) }
            val favsResult = favsRequest.await()
            val freqsResult = freqsRequest.await()
            favorites.value = favsResult
            recentPlaces.value = freqsResult
        } catch (_: Exception) {
            // a failed request leaves both lists unchanged
        } finally {
            isLoading.value = false
        }
    }
}
