/*
 * Resolves a chosen suggestion to coordinates through the search API, then moves the map camera
 * there, records the pick and its address, and refreshes results as a selection. A missing
 * provider or referenceId, or a response without both coordinates, changes only the resolving
 * flag, which is cleared on every path.
 */
package zallevio.client.app.compose.features.search.viewmodel

import android.location.Location
import android.os.SystemClock
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

import zallevio.client.app.compose.core.map.TargetState
import zallevio.client.logic.model.bean.common.BeanCoordinate

internal suspend fun SearchViewModel.resolveCoordinateAndEnterMap(selected: BeanCoordinate) {
    try {
        val provider = selected.provider
        val referenceId = selected.referenceId
        if (provider != null && referenceId != null) {
            try {
                val response = searchAPI.getSearchSuggestions(provider, referenceId)
                // A null containsCoordinate counts as false, and both latitude and longitude must
                // also be present.
                val ok = response.containsCoordinate ?: false
                val lat = response.coordinate?.latitude
                val lng = response.coordinate?.longitude
                if (ok && lat != null && lng != null) {
                    mutablePickedCoordinate.value = BeanCoordinate(latitude = lat, longitude = lng)
                    // camera first
                    mutableTargetState.value = TargetState(
                        location = Location("").apply {
                            latitude = lat; longitude = lng
                        },
                        ts = SystemClock.elapsedRealtime(),
                        textLabel = selected.mainText ?: ""
                    )
                    // This reads back the value stored just above, so the selection and the pick
                    // hold the same coordinate.
                    selectedCoordinate.value = mutablePickedCoordinate.value
                    mutableMapAddress.value = selected.mainText ?: ""
                    // then business
                    refreshResults(isSelection = true, isForced = false)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; the generic catch below
                // would otherwise swallow it.
                throw e
            } catch (e: Exception) {
                /* lookup failures are logged */
                Log.w("SearchViewModel", "Coordinate lookup failed", e)
            }
        }
    } finally {
        mutableResolving.value = false
    }
}
