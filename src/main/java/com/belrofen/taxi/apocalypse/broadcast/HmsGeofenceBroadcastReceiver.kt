/*
 * Shows a local notification when HMS reports that the device entered a geofence. Each entered id
 * is matched against geofence definitions stored as JSON in Parameters. Definitions whose finish
 * date cannot be parsed or has passed are dropped, and ONE_DAY definitions pass only once per
 * calendar day, tracked in ClientPreferences. Each remaining id goes to sendGeofenceNotification,
 * which picks a random message for that id from a second JSON list and posts it.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.huawei.hms.location.GeofenceData
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.util.UtilNotification
import nexus.client.logic.model.push.ArrayBeanGeofence
import nexus.client.logic.model.push.ArrayBeanGeofencesPush
import nexus.client.logic.model.push.BeanPushMessage
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.bean.BeanMapper
import timber.log.Timber
import java.time.LocalDate

class HmsGeofenceBroadcastReceiver : BroadcastReceiver() {

    companion object {
        private const val PUSH_CHANNEL =
            "CLIENT_PUSH_GEOFENCE"

        private const val PUSH_ID = 6447
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Obtiene los datos del evento Geofence activado por HMS
        val geofenceData = GeofenceData.getDataFromIntent(intent)
        // 1: entrada al geofence
        if (geofenceData != null && geofenceData.conversion == 1) {
            // If HMS supplies no geofence list, the whole event is dropped; ids are compared as
            // strings, so definitions are matched through id.toString().
            val enteredGeofences = geofenceData.convertingGeofenceList?.map { it.uniqueId } ?: return

            // Usamos ArrayBeanGeofence de nexus-client-logic
            val geofenceList =
                BeanMapper.fromJson<ArrayBeanGeofence>(
                    Parameters.getNotificationGeofencingJson(),
                    ArrayBeanGeofence::class.java
                )
            // Read once, so every geofence in this event is checked against the same day.
            val today = LocalDate.now()

            for (geofenceId in enteredGeofences) {
                // Buscamos el objeto correspondiente por ID
                val beanGeofence = geofenceList?.find { it.id.toString() == geofenceId }
                if (beanGeofence != null) {
                    // Any parse failure skips only this geofence, and the loop goes on with the
                    // next id.
                    val finishDate = try {
                        LocalDate.parse(beanGeofence.dateFinish)
                    } catch (e: Exception) {
                        Timber.e("Invalid date for $geofenceId: ${beanGeofence.dateFinish}")
                        continue
                    }

                    // A geofence whose finish date is today still fires; from the following day it
                    // is skipped.
                    if (finishDate.isBefore(today)) {
                        continue
                    }

                    // Lógica de frecuencia
                    if (beanGeofence.frequency == "ONE_DAY") {
                        // The entry date is saved before the notification is sent, so the day
                        // counts as used even if sendGeofenceNotification then finds no message to
                        // post.
                        val lastEntryDate = ClientPreferences.getGeofenceEntryDate(geofenceId)
                        if (lastEntryDate == today.toString()) {
                            Timber.d("HMS Geofence $geofenceId already triggered today. Skipping.")
                            continue
                        }
                        ClientPreferences.setGeofenceEntryDate(geofenceId, today.toString())
                    }

                    // Envía la notificación con el ID validado
                    sendGeofenceNotification(context, beanGeofence.id)
                }
            }
        }
    }

    private fun sendGeofenceNotification(context: Context, id: Int) {
        // A geofence id can have several messages; only those whose notificationGeofencingid
        // equals the id are kept, and one is picked at random below.
        val remainingList =
            BeanMapper.fromJson<ArrayBeanGeofencesPush>(
                Parameters.getNotificationGeofencingMessageJson(),
                ArrayBeanGeofencesPush::class.java
            )?.filter { it.notificationGeofencingid == id }

        // Returning here matters because random() throws on an empty list.
        if (remainingList != null && remainingList.isEmpty()) {
            return
        }

        val random = remainingList?.random()
        // The message's own uriSound only decides whether this fixed resource URI is set; its text
        // is not used.
        val soundPath = "android.resource://${context.packageName}/2131886081"
        val pushMessage = BeanPushMessage(
            title = random?.title,
            message = random?.message,
            notify = true,
            uriSound = soundPath.takeIf { !random?.uriSound.isNullOrEmpty() }
        )

        // Only the OPEN action makes the notification tappable. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer notification replaces the
        // geofence_id extra of the previous one.
        val pendingIntent = if (random?.action == "OPEN") {
            Intent(context, ActMain::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("geofence_id", id)
            }.let { localIntent ->
                PendingIntent.getActivity(
                    context,
                    0,
                    localIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        } else null

        // All geofence notifications share one channel and id, so a new one replaces the last.
        // The timeout is 30 minutes (1,800,000 ms).
        UtilNotification.showNotification(
            PUSH_CHANNEL,
            PUSH_ID,
            pushMessage,
            pendingIntent,
            notInsistent = false,
            timeout = 1800000L
        )
    }
}
