/*
 * Receives fused location provider callbacks from Google Play services. It logs a warning whenever
 * location is reported unavailable, and reads the newest fix from each delivered result batch.
 */
package com.zallevio.gps.location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import timber.log.Timber

class FusedLocationCallback : LocationCallback() {

    override fun onLocationAvailability(avail: LocationAvailability) {
        // Only the unavailable case is logged, so when availability comes back nothing is written.
        if (!avail.isLocationAvailable) {
            Timber.w("🌐 Google dice: Location NOT Available")
        }
    }

    override fun onLocationResult(result: LocationResult) {
        // lastLocation is the most recent fix in the batch. A result without one makes the
        // callback return early.
        val location = result.lastLocation ?: return
    }
}
