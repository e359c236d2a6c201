/*
 * Reacts only to BOOT_COMPLETED, and only when a client is stored, by calling the stopGeofencing
 * extension on the context; any other action or a missing client ends the call at once.
 */
package com.belrofen.taxi.apocalypse.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrofen.taxi.apocalypse.util.stopGeofencing
import nexus.client.logic.model.room.NexusDao
import timber.log.Timber

/**
 * Listens for BOOT_COMPLETED and re-registers geofences when a client is stored.
 */
class GeofenceBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (NexusDao.getClient() == null) return

        Timber.d("Boot completed — re-registering geofences")
        context.stopGeofencing()
    }

}
