/*
 * Handles fused location batches by handing each location to ActMain.setLastLocation in list
 * order, so the batch's final entry is set last.
 */
package com.belrofen.taxi.apocalypse.activity.main

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/** Passes every received location to [ActMain]. */
class LocationUpdateCallback(private val main: ActMain) : LocationCallback() {

  override fun onLocationResult(locationResult: LocationResult) {
    for (location in locationResult.locations) main.setLastLocation(location)
  }
}
