/*
 * Extension functions on SystemLocationManager that build callbacks for the settings-screen
 * result, for disposing fused updates and for the last-known fix.
 */
package zallevio.client.app.compose

import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal fun SystemLocationManager.locationSettingsResultListener(): (ActivityResult) -> Unit = { result ->
    if (result.resultCode == android.app.Activity.RESULT_OK) {
        updateAuthStatus()
        refreshGpsStatus()
    } else {
        updateAuthStatus()
        refreshGpsStatus()
    }
}

internal fun SystemLocationManager.locationUpdatesDisposer(): DisposableEffectScope.() -> DisposableEffectResult = {
    onDispose {
        // Removes the same locationCallback instance that startUpdates registered.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}

internal fun SystemLocationManager.lastLocationListener(): (Location?) -> Unit = { location ->
    if (location != null) {
        _location.value = location
    }
}
