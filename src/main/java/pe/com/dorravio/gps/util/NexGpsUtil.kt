/*
 * Checks whether a location fix came from a mock provider, and reverse-geocodes a coordinate into
 * at most two addresses. On API 33 and above, getAddresses uses the listener-based Geocoder call,
 * bridged into a coroutine. Below that, it runs the blocking call on the IO dispatcher.
 */
package pe.com.dorravio.gps.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NexGpsUtil {
    fun isMockLocation(location: Location): Boolean {
        // From API 31 (S), isMock is read in place of the deprecated isFromMockProvider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location.isMock
        } else {
            @Suppress("DEPRECATION")
            return location.isFromMockProvider
        }
    }

    suspend fun getAddresses(context: Context, latitude: Double, longitude: Double): List<Address>?{
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getAddressesAsync(context, latitude, longitude)
            } else {
                withContext(Dispatchers.IO) {
                    @Suppress("DEPRECATION")
                    Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 2)
                }
            }
        } catch (e: Exception) {
            // An exception on either path gives null, the same result the async path gives on a
            // geocoder error.
            e.printStackTrace()
            null
        }
    }

    /**
     * Suspends until the listener fires, then resumes with the address list, or with null from
     * onError.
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
}
