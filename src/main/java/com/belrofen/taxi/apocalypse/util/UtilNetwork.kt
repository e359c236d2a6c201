/*
 * Reduces the active network's capabilities to one integer code, and returns 0 instead of throwing
 * when the connectivity service or the active network's capabilities are unavailable.
 */
package com.belrofen.taxi.apocalypse.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connection status of the device: 0 none, 1 Wi-Fi, 2 mobile, 3 any other transport.
 */
object UtilNetwork {
    @JvmStatic
    fun getConnectionStatus(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return 0
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        return when {
            // Wi-Fi is tested before cellular, so a network that reports both transports yields 1.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }
}
