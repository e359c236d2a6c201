/*
 * Feeds nearby search results into predictions as the query text changes: text is trimmed and
 * debounced, repeats and blanks are skipped, and a newer query cancels an older lookup. Lookup
 * errors are swallowed inside each query's own flow, so later queries still run.
 */
package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.app.compose.SystemLocationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Auto-search with debounce and distinctUntilChanged
 */
internal suspend fun SearchViewModel.observeQuery(debounceMillis: Double) {
    // Fractional milliseconds are dropped, so 299.9 waits 299.
    mutableQuery
        .map { it.trim() }
        .debounce(debounceMillis.toLong())
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
        .flatMapLatest { query ->
            flow {
                // Location is read once per query, when its lookup starts.
                val location = SystemLocationManager.getInstance().location.value
                val geo = withContext(Dispatchers.IO) {
                    searchNearbyResults(location, query)
                }
                // The query travels with its results so the collector can compare it to the
                // current text.
                emit(query to geo)
            }.catch { }
        }
        .catch { }
        .collect { (query, geo) ->
            // Drop results for a query that is no longer current
            if (query == mutableQuery.value.trim()) {
                predictions.value = geo
            }
        }
}
