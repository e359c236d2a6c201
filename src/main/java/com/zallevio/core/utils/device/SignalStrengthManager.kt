/*
 * Tracks the cellular signal level as a value from 1 to 5, where 0 means there is no reading yet
 * or no validated network. getSignalStrength checks connectivity first. It then lazily posts
 * registration to the main thread, using TelephonyCallback on API 31 and later and
 * PhoneStateListener below that. The callbacks write signalLevel, which callers on any thread
 * read, so the first call usually returns 0 until a callback arrives. stopListening unregisters,
 * and the next getSignalStrength registers again.
 */
package com.zallevio.core.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.zallevio.common.Core
import com.zallevio.core.ApplicationCore

@Core
object SignalStrengthManager : ApplicationCore() {

    private var phoneStateListener: PhoneStateListener? = null

    /**
     * Volatile because the callbacks write it on the main thread while getSignalStrength may read
     * it on another thread. It keeps its last value after stopListening.
     */
    @Volatile
    private var signalLevel: Int = 0

    /**
     * The null check runs on the caller's thread before the post, so several quick calls can queue
     * several registrations. The null checks at the top of the register methods make the later
     * ones return early.
     */
    private fun ensureRegisteredOnMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (telephonyCallback == null) {
                Handler(Looper.getMainLooper()).post {
                    registerCallback()
                }
            }
        } else {
            if (phoneStateListener == null) {
                Handler(Looper.getMainLooper()).post {
                    registerListenerLegacy()
                }
            }
        }
    }
    
    private var telephonyManager : TelephonyManager? = null

    private var telephonyCallback: TelephonyCallback? = null

    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerCallback() {
        if (telephonyCallback != null) return
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        telephonyCallback = object : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                // SignalStrength.level runs from 0 to 4, so a level of 3 is stored as 4 and 0
                // stays free to mean no reading.
                signalLevel = signalStrength.level + 1
            }
        }

        telephonyManager?.registerTelephonyCallback(
            ContextCompat.getMainExecutor(context),
            telephonyCallback!!
        )
    }

    private fun registerListenerLegacy() {
        if (phoneStateListener != null) return
        telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // From API 29 the listener is given the main executor. The older constructor delivers
        // callbacks on the thread that creates it, which is the main thread here because
        // registration is posted there.
        phoneStateListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val executor = ContextCompat.getMainExecutor(context)
            object : PhoneStateListener(executor) {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    signalLevel = signalStrength.level + 1
                }
            }
        } else {
            object : PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                    signalLevel = signalStrength.level + 1
                }
            }
        }

        @Suppress("DEPRECATION")
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    fun getSignalStrength(): Int {
        // Returns 0 without registering while no validated internet network is active.
        if (!isSignalAvailable()) return 0
        ensureRegisteredOnMain()
        return signalLevel
    }

    @SuppressLint("MissingPermission")
    fun isSignalAvailable(): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        // Looks at the active network whatever its transport, so Wi-Fi alone also counts as
        // available.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    fun stopListening() {
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            telephonyCallback?.let { telephonyManager?.unregisterTelephonyCallback(it) }
            // Clearing the field lets the next getSignalStrength register again.
            telephonyCallback = null
        } else {
            @Suppress("DEPRECATION")
            phoneStateListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
            phoneStateListener = null
        }
    }
}
