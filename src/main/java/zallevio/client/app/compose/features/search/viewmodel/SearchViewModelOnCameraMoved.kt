/*
 * Handles a camera move by reverse-geocoding the map centre into the selected coordinate and
 * address text; when isReverse is off, the move is skipped and isReverse is switched back on.
 */
package zallevio.client.app.compose.features.search.viewmodel

import android.location.Location

import zallevio.client.app.compose.core.location.GeocodeManager

internal suspend fun SearchViewModel.onCameraMoved(map: Location, textLabel: String?) {
    try {
        if (isReverse.value) {
            // A non-empty textLabel replaces the geocoded main text; with no label, a null result
            // leaves the address empty.
            val addr = GeocodeManager.reverseGeocode(map.latitude, map.longitude)
            (if (!textLabel.isNullOrEmpty()) addr?.copy(mainText = textLabel) else addr)
                .also { selectedCoordinate.value = it }
                .also { mutableMapAddress.value = (textLabel?.takeIf { l -> l.isNotEmpty() } ?: it?.mainText) ?: "" }
        } else {
            isReverse.value = true
        }
    } catch (_: Throwable) {
        // geocoding failures are ignored
    } finally {
        isPending.value = false
    }
}
