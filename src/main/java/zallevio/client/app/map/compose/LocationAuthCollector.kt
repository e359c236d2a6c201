/*
 * Turns each location authorization status into a subscription change. If the status is Authorized
 * and the permission check passes, it refreshes the status and last location, then registers the
 * manager for every enabled provider. Any other status unregisters the manager, and errors from
 * these platform calls are ignored.
 */
package zallevio.client.app.map.compose

import android.os.Looper

import zallevio.client.app.compose.LocationAuthStatus
import zallevio.client.app.compose.SystemLocationManager

import kotlinx.coroutines.flow.FlowCollector

class LocationAuthCollector(private val manager: SystemLocationManager) : FlowCollector<LocationAuthStatus> {
    override suspend fun emit(value: LocationAuthStatus) {
        when (value) {
            // The watcher refreshes the status before it collects, so NotDetermined never arrives
            // here: a granted permission is what starts the updates.
            LocationAuthStatus.Authorized -> {
                // Authorized can arrive while the runtime permission check fails; then only the
                // status is refreshed and no updates start.
                if (!manager.hasLocationPermission()) manager.updateAuthStatus() else {
                    manager.updateAuthStatus()
                    manager.refreshLastLocation()
                    // Each enabled provider among the three gets its own registration with a 1500
                    // ms minimum interval and 0 m minimum distance, delivered on the main looper.
                    // Because the manager is the listener for all of them, one removeUpdates call
                    // clears them all.
                    for (provider in listOf("gps", "network", "passive")) {
                        if (manager.locationManager().isProviderEnabled(provider)) {
                            try {
                                // A throw here skips only this provider, so the remaining
                                // providers are still tried.
                                manager.locationManager().requestLocationUpdates(provider, 1500L, 0f, manager, Looper.getMainLooper())
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            }
            else -> {
                try {
                    manager.locationManager().removeUpdates(manager)
                } catch (e: Throwable) {
                }
            }
        }
    }
}
