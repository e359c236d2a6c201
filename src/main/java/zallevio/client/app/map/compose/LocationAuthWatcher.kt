/*
 * Refreshes the status and last location once, then collects authStatus into a
 * LocationAuthCollector, suspending while that flow runs.
 */
package zallevio.client.app.map.compose

import zallevio.client.app.compose.SystemLocationManager

class LocationAuthWatcher(private val manager: SystemLocationManager) {
    suspend fun run() {
        manager.updateAuthStatus()
        manager.refreshLastLocation()
        manager.authStatus.collect(LocationAuthCollector(manager))
    }
}
