/*
 * Wraps the platform LocationManager and the fused location client behind three StateFlows:
 * location, permission status and provider status. The location flow is fed from three places:
 * onLocationChanged when this object is registered as a listener, locationCallback during fused
 * updates, and the one-shot last-fix lookup. Calls that need permission check it first and swallow
 * a SecurityException. A single shared instance lives in the companion, and init must be called
 * before getInstance.
 */
package zallevio.client.app.compose

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SystemLocationManager(private val context: Context) : LocationListener {

    /**
     * Created on first use. It is internal so that the extension functions in this package can
     * register and remove callbacks on it.
     */
    internal val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationManager: LocationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Internal and mutable so lastLocationListener can write to it. It holds null until the first
     * fix arrives.
     */
    internal val _location = MutableStateFlow<Location?>(null)
    val location: StateFlow<Location?> = _location

    /**
     * Stays NotDetermined until updateAuthStatus runs once.
     */
    private val _authStatus = MutableStateFlow(LocationAuthStatus.NotDetermined)
    val authStatus: StateFlow<LocationAuthStatus> = _authStatus

    /**
     * Reports false until refreshGpsStatus runs once.
     */
    private val _gpsEnabled = MutableStateFlow(false)
    val gpsEnabled: StateFlow<Boolean> = _gpsEnabled

    fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Either permission is enough, so a coarse-only grant counts as permitted.
        return fine || coarse
    }

    fun updateAuthStatus() {
        _authStatus.value = if (hasLocationPermission()) LocationAuthStatus.Authorized else LocationAuthStatus.Denied
    }

    fun refreshGpsStatus() {
        try {
            // True if either GPS or the network provider is on. Any exception while asking reports
            // false.
            _gpsEnabled.value = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            _gpsEnabled.value = false
        }
    }

    /**
     * The platform service; the root view's watchers register this manager on it as listener.
     */
    fun locationManager(): LocationManager = locationManager

    override fun onLocationChanged(location: Location) {
        _location.value = location
    }

    /**
     * Asks the fused client once for its last fix; without permission nothing is asked.
     */
    fun refreshLastLocation() {
        if (!hasLocationPermission()) return
        try {
            val listener = lastLocationListener()
            // Only success is handled; a failed lookup publishes nothing.
            fusedLocationClient.lastLocation.addOnSuccessListener { listener(it) }
        } catch (e: SecurityException) {
        }
    }

    /**
     * Starts fused updates into locationCallback (removed by locationUpdatesDisposer and on
     * logout), and reads the provider switch again.
     */
    fun startUpdates(context: Context) {
        // Runs before the permission check, so provider status is refreshed even when updates
        // cannot start.
        refreshGpsStatus()
        if (!hasLocationPermission()) return
        try {
            // Requests high-accuracy fixes at a 5000 ms interval.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build()
            // Callbacks are delivered on the main thread.
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
        } catch (e: SecurityException) {
        }
    }

    internal val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // Only the latest fix in each result is published; a result without one changes
            // nothing.
            result.lastLocation?.let { loc ->
                _location.value = loc
            }
        }
    }

    companion object {
        /**
         * Volatile so that an instance set by init on one thread is seen by getInstance on others.
         */
        @Volatile
        private var instance: SystemLocationManager? = null

        fun init(context: Context) {
            // Keeps the application context, not the caller's, and replaces any earlier instance.
            instance = SystemLocationManager(context.applicationContext)
        }

        fun getInstance(): SystemLocationManager {
            // Throws IllegalStateException when init has not been called.
            return instance ?: throw IllegalStateException(
                "SystemLocationManager no inicializado. Llama a init(context) en Application."
            )
        }
    }
}
