/*
 * Turns coordinates into addresses and waits for one GPS fix, both as suspend functions.
 * getAddresses picks the platform geocoder call by SDK level and turns any exception into null.
 * gpsFixOnce registers a one-shot listener on the main looper and resumes once, removing the
 * listener on a fix or on cancellation.
 */
package com.zallevio.common.gps.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GpsUtil {

    suspend fun getAddresses(context: Context, latitude: Double, longitude: Double): List<Address>? {
        return try {
            // From API 33 the listener overload is used. Older versions block, so the call runs on
            // the IO dispatcher. Both ask for at most 2 addresses.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getAddressesAsync(context, latitude, longitude)
            } else {
                withContext(Dispatchers.IO) {
                    @Suppress("DEPRECATION")
                    Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Null covers both a thrown exception and a geocoder error on the listener path, so
            // callers see the same value for both.
            null
        }
    }

    /**
     * Resumes with null on a geocoder error and with the list on success. suspendCoroutine has no
     * timeout or cancellation hook of its own.
     */
    private suspend fun getAddressesAsync(context: Context, latitude: Double, longitude: Double): List<Address>? = suspendCoroutine { continuation ->
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 2, object : Geocoder.GeocodeListener {
            override fun onError(errorMessage: String?) {
                continuation.resume(null)
            }
            override fun onGeocode(addresses: MutableList<Address>) {
                continuation.resume(addresses)
            }
        })
    }

    /**
     * Waits for the next fix of the GPS provider; null when the provider is off or refused. The
     * caller bounds the wait (withTimeout); cancelling removes the listener.
     */
    @SuppressLint("MissingPermission")
    suspend fun gpsFixOnce(lm: LocationManager): Location? = suspendCancellableCoroutine { cont ->
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Removing updates before resuming limits the listener to a single fix, even
                // though it was registered for continuous updates. The isActive check skips
                // resuming a continuation that was already cancelled.
                lm.removeUpdates(this)
                if (cont.isActive) cont.resume(location)
            }
        }
        try {
            // 0 ms and 0 m ask for every fix as soon as it arrives. The main looper delivers the
            // callbacks even when the coroutine runs on a thread without a looper.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            if (cont.isActive) cont.resume(null)
            return@suspendCancellableCoroutine
        }
        cont.invokeOnCancellation { lm.removeUpdates(listener) }
    }
}
