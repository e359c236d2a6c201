package com.zallevio.gps.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.zallevio.common.gps.location.Outcome
import com.zallevio.common.gps.location.ReadinessConfig
import com.zallevio.common.gps.util.GpsUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

internal class LocationReadiness {

    /**
     * Ensures the device is in a state capable of providing High Accuracy.
     * Without FINE location permission only low accuracy is possible; otherwise the signal is probed.
     */
    suspend fun ensureReadyForHighAccuracy(context: Context, config: ReadinessConfig): Outcome {
        try {
            // Check for Fine Location Permission
            val hasPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (hasPermission) {
                return probeBySignal(context, config)
            }

            return Outcome.LowAccuracy
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Any other failure is reported as Outcome.Exception.
            Timber.e(t, "Error in location readiness check")
            return Outcome.Exception
        }
    }

    /**
     * Probes if a location signal is available using a strict Fused -> Native strategy.
     * Order: Cache -> Fresh -> Native GPS
     */
    suspend fun probeBySignal(context: Context, config: ReadinessConfig): Outcome {
        // Taken once before probing, so every fix's age is measured from the probe start.
        val now = System.currentTimeMillis()

        // 1. Check Google Play Services Availability
        val isGmsAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        if (isGmsAvailable) {
            // Any exception here, including either fused timeout, falls through to native GPS
            // instead of ending the probe.
            try {
                val fusedClient = LocationServices.getFusedLocationProviderClient(context)

                // A) Try Fused Cache (Instant check of last known location)
                val cached = withTimeout(2000L) {
                    // The isActive guards stop a late Task callback from resuming after the 2000
                    // ms timeout has cancelled the coroutine.
                    suspendCancellableCoroutine { cont ->
                        fusedClient.lastLocation.addOnSuccessListener { if (cont.isActive) cont.resume(it) }
                            .addOnFailureListener { if (cont.isActive) cont.resume(null) }
                            .addOnCanceledListener { if (cont.isActive) cont.resume(null) }
                    }
                }

                if (cached != null) {
                    val acc = cached.accuracy
                    // With maxCacheAgeMs = 30000, a cached fix stamped 45000 ms before now fails,
                    // so a fresh fix is requested.
                    val isFresh = (now - cached.time) <= config.maxCacheAgeMs
                    if (acc <= config.requiredAccuracyMeters && isFresh) {
                        Timber.d("✅ Readiness: Fused Cache OK")
                        return Outcome.Ready
                    }
                }

                // B) Try Fused Fresh (Request new fix)
                val fresh = withTimeout(10000L) {
                    suspendCancellableCoroutine { cont ->
                        fusedClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                            .addOnSuccessListener { cont.resume(it) }
                            .addOnFailureListener { cont.resume(null) }
                            .addOnCanceledListener { cont.resume(null) }
                    }
                }

                if (fresh != null) {
                    val acc = fresh.accuracy
                    // A fix stamped after now has a negative age, so it passes whenever
                    // maxCacheAgeMs is non-negative.
                    val isFresh = (now - fresh.time) <= config.maxCacheAgeMs
                    if (acc <= config.requiredAccuracyMeters && isFresh) {
                        Timber.d("✅ Readiness: Fused Fresh OK")
                        return Outcome.Ready
                    }
                }
            } catch (e: Exception) {
                // GMS probe failed, fallthrough to Native GPS
                Timber.w("⚠️ Fused probe failed: ${e.message}")
            }
        }

        // C) Fallback: Native GPS Chip
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // A timeout yields a null fix, reported as Unavailable.
        val fix = withTimeoutOrNull(10000L) {
            GpsUtil.gpsFixOnce(lm)
        }

        if (fix == null) {
            Timber.e("❌ Readiness: No signal (GPS & Fused failed)")
            return Outcome.Unavailable
        }

        val acc = fix.accuracy
        // The native fix is judged on accuracy alone, with no age check.
        return if (acc <= config.requiredAccuracyMeters) {
            Timber.d("✅ Readiness: Native GPS OK")
            Outcome.Ready
        } else {
            Timber.w("⚠️ Readiness: Low Accuracy (${acc}m)")
            Outcome.LowAccuracy
        }
    }
}
