/*
 * Turns geofence enter events into local notifications. For each fence that fired, it finds the
 * matching entry in the geofence configuration and checks that the end date has not passed. When
 * the entry's frequency is "ONE_DAY", it allows one notification per day, tracked in preferences.
 * It then picks a random message for that geofence from a second JSON list and shows it, with a
 * tap action that opens ActMain when the message's action is "OPEN".
 */
package zallevio.client.app.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.utils.data.PreferencesManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import zallevio.client.app.R
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.util.UtilNotification
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.push.ArrayBeanGeofence
import zallevio.client.logic.model.push.ArrayBeanGeofencesPush
import zallevio.client.logic.model.push.BeanGeofencePush
import java.time.LocalDate
import timber.log.Timber

class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // fromIntent gives null when the intent carries no geofencing data.
        val event: GeofencingEvent? = GeofencingEvent.fromIntent(intent)

        if (event == null || event.hasError()) {
            Timber.d("Geofencing error: ${event?.errorCode}")
            return
        }

        Timber.d("Geofence transition: ${event.geofenceTransition}")
        Timber.d("Triggered geofences: ${event.triggeringGeofences?.map {
            it.requestId
        }}")

        // Only enter transitions are acted on; other transitions are logged above and then
        // dropped.
        if (event.geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return
        }

        val triggeredGeofences = event.triggeringGeofences ?: return
        val today = LocalDate.now()

        val applicationContext = context.applicationContext

        // The configuration is read again on every event, so changes to it apply without
        // registering the fences again.
        val jsonGeofencing: String = ServiceLocator.configRepository.getConfig().notificationGeofencingJson
        val geofenceList = BeanMapper.fromJson(
            jsonGeofencing,
            ArrayBeanGeofence::class.java
        )

        for (geofence in triggeredGeofences) {
            val requestId = geofence.requestId

            // Request ids were built from id.toString(), so the match is done on strings; a fence
            // that is no longer in the configuration is skipped.
            val entry = geofenceList?.firstOrNull { it.id.toString() == requestId }
                ?: continue

            // An end date equal to today still passes.
            val endDateOk = !LocalDate.parse(entry.dateFinish).isBefore(today)
            if (!endDateOk) continue

            // Notify at most once per day for this geofence
            if (entry.frequency == "ONE_DAY") {
                // The key is per request id in the "prefs_geofence" store and holds the ISO date
                // of the last notification. The date is saved before messages are looked up, so
                // the day counts as used even if no notification follows.
                val prefs = PreferencesManager
                val lastEntryDate = prefs.get(
                    "LAST_ENTRY_$requestId",
                    "",
                    "prefs_geofence"
                )
                if (lastEntryDate == today.toString()) {
                    Timber.d("Geofence $requestId already shown today. Skipping.")
                    continue
                }
                prefs.save(
                    "LAST_ENTRY_$requestId",
                    today.toString(),
                    "prefs_geofence"
                )
            }

            val entryId: Int = entry.id

            val messageList = BeanMapper.fromJson(
                ServiceLocator.configRepository.getConfig().notificationGeofencingMessageJson,
                ArrayBeanGeofencesPush::class.java
            )?.filter { it.notificationGeofencingid == entryId }

            // A geofence with no matching messages gets no notification.
            if (messageList != null && messageList.isEmpty()) continue

            // random() picks any of the messages for this geofence with equal chance.
            val chosenMessage: BeanGeofencePush? = messageList?.random()

            val soundPath = "android.resource://${applicationContext.packageName}/${R.raw.alert_1}"

            val appointment = zallevio.client.logic.model.push.BeanPushMessage(
                chosenMessage?.title,
                chosenMessage?.message,
                true,
                if (chosenMessage?.uriSound != null && chosenMessage.uriSound!!.isNotEmpty()) {
                    soundPath
                } else {
                    null
                }
            )

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every geofence,
            // updating the geofence_id extra each time.
            val pushMessage: PendingIntent? = if (chosenMessage?.action == "OPEN") {
                val openApp = Intent(
                    applicationContext,
                    ActMain::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("geofence_id", entryId)
                }
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    openApp,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                null
            }

            // Every geofence notification uses the same channel key and id 6447.
            UtilNotification.showNotification(
                "CLIENT_PUSH_GEOFENCE",
                6447,
                appointment,
                pushMessage,
                ""
            )
        }
    }
}
