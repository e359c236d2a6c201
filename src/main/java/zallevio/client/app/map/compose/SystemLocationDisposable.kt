/*
 * Effect result whose dispose unregisters the manager from platform location updates, ignoring any
 * exception that call throws.
 */
package zallevio.client.app.map.compose

import androidx.compose.runtime.DisposableEffectResult

import zallevio.client.app.compose.SystemLocationManager

class SystemLocationDisposable(private val manager: SystemLocationManager) : DisposableEffectResult {
    override fun dispose() {
        try {
            manager.locationManager().removeUpdates(manager)
        } catch (e: Throwable) {
        }
    }
}
