/*
 * Calls startUpdates inside snapshotFlow, so it runs at start and again whenever Compose state it
 * reads changes; run suspends while collecting.
 */
package zallevio.client.app.map.compose

import android.content.Context

import androidx.compose.runtime.snapshotFlow

import zallevio.client.app.compose.SystemLocationManager

import kotlinx.coroutines.flow.collect

class LocationStateWatcher(private val manager: SystemLocationManager, private val context: Context) {
    suspend fun run() = snapshotFlow { manager.startUpdates(context) }.collect()
}
