/*
 * Runs one debounced nearby search for the query. It waits the configured autocomplete delay,
 * returns early if the scope is no longer active, then stores the searchNearby results in the view
 * model's predictions.
 */
package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.logic.locator.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class SearchViewModelSearch(
    private val viewModel: SearchViewModel,
    private val query: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val searchFailed = viewModel.searchFailed
        val results = viewModel.predictions
        // Debounce
        delay(ServiceLocator.configRepository.getConfig().mobileAutocompleteDirectionDelay)

        if (!scope.isActive) return

        try {
            // Get user location
            val location = SystemLocationManager.getInstance().location.value
            // With no known location, the search is sent with 0.0 for both coordinates.
            val lat = location?.latitude ?: 0.0
            val lng = location?.longitude ?: 0.0

            results.value = viewModel.searchAPI.searchNearby(query, lat, lng)
        } catch (e: Exception) {
            // A failed request clears the predictions rather than keeping the previous ones.
            results.value = emptyList()
        } finally {
            searchFailed.value = false
        }
    }
}
