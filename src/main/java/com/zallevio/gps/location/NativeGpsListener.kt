/*
 * Implements the platform LocationListener for native provider events. Provider disable is logged
 * as a warning and enable as info, each naming the provider. Location fixes and status changes are
 * accepted without any action.
 */
package com.zallevio.gps.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

import timber.log.Timber

class NativeGpsListener : LocationListener {
    /**
     * Each incoming fix is dropped here, so this listener produces no location data.
     */
    override fun onLocationChanged(location: Location) {}

    override fun onProviderDisabled(provider: String) {
        Timber.w("🛰️ Provider Disabled: $provider")
    }

    override fun onProviderEnabled(provider: String) {
        Timber.i("🛰️ Provider Enabled: $provider")
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
