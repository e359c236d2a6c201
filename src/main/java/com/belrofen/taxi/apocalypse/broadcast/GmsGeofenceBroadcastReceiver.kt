/*
 * Handles geofence events from Google Play services and, on entry, shows at most one notification
 * for each triggering geofence. Each triggered request id is matched against the geofence list
 * stored as JSON in Parameters. Entries whose finish date has passed are skipped, and ONE_DAY
 * entries show at most once per calendar day, tracked by a date kept in ClientPreferences.
 * showGeofenceNotification then picks a random message with that geofence id from a second JSON
 * list and posts it on channel CLIENT_PUSH_GEOFENCE, opening ActMain on tap when the message's
 * action asks for it.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.util.UtilNotification
import nexus.client.logic.model.push.ArrayBeanGeofence
import nexus.client.logic.model.push.ArrayBeanGeofencesPush
import nexus.client.logic.model.push.BeanPushMessage
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.selnelia.bean.BeanMapper
import timber.log.Timber
import java.time.LocalDate

class GmsGeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // A null event, or one with an error, is logged with its code and dropped; the code is
        // null when the event itself is null.
        if (geofencingEvent == null || geofencingEvent.hasError()) {
            val errorCode = geofencingEvent?.errorCode
            Timber.e("Geofencing error: $errorCode")
            return
        }

        Timber.d("Geofence transition: ${geofencingEvent.geofenceTransition}")
        // Ids are logged for every transition type, before the entry filter below.
        val triggeredIds = geofencingEvent.triggeringGeofences?.map { it.requestId }
        Timber.d("Triggered geofences: $triggeredIds")

        // Only handle entry transitions
        if (geofencingEvent.geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) return

        val triggeringGeofences = geofencingEvent.triggeringGeofences ?: return
        val geofences = BeanMapper.fromJson(
            Parameters.getNotificationGeofencingJson(),
            ArrayBeanGeofence::class.java
        )

        // One date serves the whole batch, so every geofence in this event is compared with the
        // same day.
        val today = LocalDate.now()
        triggeringGeofences.forEach { triggered ->
            val geofence = geofences!!.firstOrNull { it.id.toString() == triggered.requestId } ?: return@forEach

            // dateFinish is parsed as an ISO yyyy-MM-dd date, and because isBefore is strict, a
            // geofence whose finish date is today still fires.
            val dateFinish = LocalDate.parse(geofence.dateFinish)
            if (dateFinish.isBefore(today)) return@forEach

            if (geofence.frequency == "ONE_DAY") {
                // Compares the stored string with LocalDate's ISO text. The date is written before
                // the notification is built, so the day counts as used even if no message matches
                // later.
                val lastDate = ClientPreferences.getGeofenceEntryDate(triggered.requestId)
                if (lastDate == today.toString()) {
                    Timber.d("Geofence ${triggered.requestId} already shown today. Skipping.")
                    return@forEach
                } else {
                    ClientPreferences.setGeofenceEntryDate(triggered.requestId, today.toString())
                }
            }

            // Geofences with any other frequency fire on every entry.
            showGeofenceNotification(context, geofence.id)
        }
    }

    private fun showGeofenceNotification(context: Context, idNotificationGeofence: Int) {
        val geofencesNotification = BeanMapper.fromJson(
            Parameters.getNotificationGeofencingMessageJson(),
            ArrayBeanGeofencesPush::class.java
        )

        // Several messages can share one geofence id, and random picks one of them each time; if
        // none match, no notification is shown.
        val matches = geofencesNotification!!.filter { it.notificationGeofencingid == idNotificationGeofence }
        if (matches.isEmpty()) return
        val match = matches.random()

        // Builds an android.resource URI from this app's package name and a fixed resource number.
        val defaultSoundUri = "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/2131886081"
        // The fourth argument is null when match.uriSound is null or empty; otherwise it is the
        // fixed resource URI above, not match.uriSound itself.
        val pushMessage = BeanPushMessage(
            match.title,
            match.message,
            true,
            if (match.uriSound.isNullOrEmpty()) null else defaultSoundUri
        )

        // Stays null for any action other than OPEN, so no tap intent is passed for those
        // messages.
        var pendingIntent: PendingIntent? = null
        if (match.action == "OPEN") {
            val intent = Intent(context, ActMain::class.java).apply {
                // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK,
                // which requires it, drops the existing task so ActMain starts fresh with the
                // geofence_id extra.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("geofence_id", idNotificationGeofence)
            }

            // Request code 0 with UPDATE_CURRENT means a newer geofence notification replaces the
            // geofence_id extra of an earlier pending one.
            pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // A timeout of 1_800_000 ms is thirty minutes, the same as BroadcastBase's default.
        UtilNotification.showNotification(
            channelId = "CLIENT_PUSH_GEOFENCE",
            notificationId = 6447,
            push = pushMessage,
            pendingIntent = pendingIntent,
            notInsistent = false,
            timeout = 1_800_000
        )

    }
}
