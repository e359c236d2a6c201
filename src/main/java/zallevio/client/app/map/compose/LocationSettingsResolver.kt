/*
 * Asks for a location-accuracy resolution and, when an IntentSender comes back, launches it
 * through the result launcher. Without one, it refreshes the authorization status and starts
 * location updates directly.
 */
package zallevio.client.app.map.compose

import android.app.Activity
import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import zallevio.client.app.compose.SystemLocationManager

class LocationSettingsResolver(private val activity: Activity, private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>, private val manager: SystemLocationManager, private val context: Context) {
    suspend fun run() {
        val sender = requestLocationAccuracyIntent(activity)
        if (sender != null) launcher.launch(IntentSenderRequest.Builder(sender).build())
        else {
            manager.updateAuthStatus()
            manager.startUpdates(context)
        }
    }
}
