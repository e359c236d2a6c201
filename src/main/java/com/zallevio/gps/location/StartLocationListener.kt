/*
 * Implements the platform LocationListener with every callback left empty. Registering it receives
 * location, provider and status events but reacts to none of them.
 */
package com.zallevio.gps.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class StartLocationListener : LocationListener {

    override fun onLocationChanged(location: Location) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
