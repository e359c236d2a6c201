/*
 * Moves the map camera back to the last known device location, or to a fixed fallback coordinate
 * when none is known.
 */
package zallevio.client.app.compose.features.search.viewmodel

import android.location.Location
import android.os.SystemClock

import zallevio.client.app.compose.SystemLocationManager
import zallevio.client.app.compose.core.map.TargetState

import timber.log.Timber

internal fun SearchViewModel.recenter() {
    val last = SystemLocationManager.getInstance().location.value
        ?: Location("").apply { latitude = -12.0464; longitude = -77.0428 }
    Timber.d("recenter() usando lastLocation -> lat=${last.latitude}, lng=${last.longitude}")
    // The timestamp changes on every call, so repeated recenters to the same point still produce a
    // state with a different ts.
    mutableTargetState.value = TargetState(
        location = Location("").apply { latitude = last.latitude; longitude = last.longitude },
        ts = SystemClock.elapsedRealtime(),
        textLabel = null
    )
}
