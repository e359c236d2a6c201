/*
 * Registers Google Play Services geofences from the notification geofencing JSON held in
 * Parameters. The JSON is mapped to BeanGeofence entries, and entries whose end date is past or
 * cannot be parsed are dropped. Each remaining entry becomes a circular, enter-only geofence that
 * never expires. All of them go in one request that delivers transitions to
 * GmsGeofenceBroadcastReceiver. Registration runs asynchronously, and its result is only logged
 * through Timber.
 */
@file:JvmName("GmsGeofenceKt")

package com.belrofen.taxi.apocalypse.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.belrofen.taxi.apocalypse.broadcast.GmsGeofenceBroadcastReceiver
import java.time.LocalDate
import nexus.client.logic.model.push.ArrayBeanGeofence
import nexus.client.logic.model.push.BeanGeofence
import nexus.client.logic.util.Parameters
import pe.com.selnelia.bean.BeanMapper
import timber.log.Timber

/**
 * Location permission is not checked here, so the caller must already hold it.
 */
@SuppressLint("MissingPermission")
fun Context.registerGeofences() {
    val geofencingClient = LocationServices.getGeofencingClient(this)
    val today = LocalDate.now()
    val geofencingJson = Parameters.getNotificationGeofencingJson()

    // Returns before contacting the geofencing client, so nothing is added or removed.
    if (geofencingJson.isEmpty()) return

    val beanGeofences: List<BeanGeofence> = BeanMapper.fromJson(
        geofencingJson,
        ArrayBeanGeofence::class.java
    )
    val beanGeofenceList = beanGeofences.mapNotNull { bean ->
        try {
            // The end day itself still counts: if today is the 10th, a dateFinish of the 10th is
            // kept and one of the 9th is dropped.
            val endDate = LocalDate.parse(bean.dateFinish)
            if (!endDate.isBefore(today)) bean else null
        } catch (e: Exception) {
            // A missing or malformed date skips only that entry; the others are still registered.
            Timber.e("Invalid endDate for geofence ${bean.id}: ${bean.dateFinish}")
            null
        }
    }

    // The request id is the entry id as text, and registering an id again replaces the earlier
    // geofence. The end date only filters entries here, because the geofence itself never expires.
    val geofenceList = beanGeofenceList.map { dto ->
        Geofence.Builder()
            .setRequestId(dto.id.toString())
            .setCircularRegion(dto.latitude, dto.longitude, dto.radius.toFloat())
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
            .build()
    }

    if (geofenceList.isEmpty()) {
        Timber.w("No valid geofences to register.")
        return
    }

    // INITIAL_TRIGGER_ENTER also fires at once for a device that is already inside a region.
    val geofencingRequest = GeofencingRequest.Builder()
        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        .addGeofences(geofenceList)
        .build()

    val intent = Intent(this, GmsGeofenceBroadcastReceiver::class.java)
    // FLAG_MUTABLE lets location services add the event data to the intent. Request code 0 with
    // FLAG_UPDATE_CURRENT reuses one PendingIntent on every call.
    val geofencePendingIntent = PendingIntent.getBroadcast(
        /* context = */ this,
        /* requestCode = */ 0,
        /* intent = */ intent,
        /* flags = */ PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
    // The function returns before this completes.
    geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
        .addOnSuccessListener { onGeofencesRegistered() }
        .addOnFailureListener { onGeofenceRegistrationError(it) }
}

private fun onGeofencesRegistered() {
    Timber.d("Geofences successfully registered")
}

private fun onGeofenceRegistrationError(e: Exception) {
    Timber.e("Error registering geofences: ${e.message}")
}
