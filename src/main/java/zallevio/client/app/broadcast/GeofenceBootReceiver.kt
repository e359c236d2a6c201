/*
 * Registers stored geofences again after the device boots. It reads the geofence configuration
 * JSON and keeps only entries whose end date is today or later. Each entry becomes an enter-only
 * circular geofence, and the set is registered with location services so that transitions reach
 * GeofenceBroadcastReceiver. Nothing is registered if there is no session with a client, if the
 * JSON is empty, or if no entry is left after filtering.
 */
package zallevio.client.app.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallevio.core.bean.BeanMapper
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.push.ArrayBeanGeofence
import zallevio.client.logic.model.push.BeanGeofence
import java.time.LocalDate
import timber.log.Timber

class GeofenceBootReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Other broadcasts delivered to this receiver are ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        // Only the presence of a session with a non-null client is checked; its value is not used
        // further.
        ServiceLocator.userRepository.getSession()
            ?.client ?: return

        Timber.d("Boot completed — re-registering geofences")

        val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)

        val today = LocalDate.now()
        // This is the same JSON that GeofenceBroadcastReceiver reads when a fence fires, so both
        // sides see the same entries.
        val jsonGeofencing: String = ServiceLocator.configRepository.getConfig().notificationGeofencingJson
        if (jsonGeofencing.isEmpty()) {
            return
        }

        // Keep only geofences whose end date is today or later
        val geofenceList: List<BeanGeofence>? = BeanMapper.fromJson(jsonGeofencing, ArrayBeanGeofence::class.java)
            ?.filter { geofence ->
                try {
                    // A null or unparsable dateFinish throws, and the catch drops that entry. An
                    // entry ending today is kept, and one that ended yesterday is removed.
                    val end = LocalDate.parse(geofence.dateFinish)
                    end.isAfter(today) || end.isEqual(today)
                } catch (e: Exception) {
                    Timber.d("Invalid endDate for geofence ${geofence.id}: ${geofence.dateFinish}")
                    false
                }
            }

        // The request id is the entry id as text, which GeofenceBroadcastReceiver compares against
        // id.toString() to find the entry again. The fences never expire on their own, so the end
        // date is only enforced here and when a fence fires.
        val geofences = geofenceList?.map { entry ->
            Geofence.Builder()
                .setRequestId(entry.id.toString())
                .setCircularRegion(entry.latitude, entry.longitude, entry.radius.toFloat())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build()
        }

        // A null list means the JSON did not map to ArrayBeanGeofence.
        if (geofences == null || geofences.isEmpty()) {
            Timber.w("No valid geofences to register.")
            return
        }

        // With INITIAL_TRIGGER_ENTER, a device that is already inside a fence when it is
        // registered gets an enter event right away.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences ?: emptyList())
            .build()

        // Location services fill in the transition data, so the intent has to stay mutable
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // Success and failure are both ignored, so a failed registration is not retried until the
        // next boot.
        geofencingClient.addGeofences(request, pendingIntent)
            .addOnSuccessListener {}
            .addOnFailureListener {}
    }
}
