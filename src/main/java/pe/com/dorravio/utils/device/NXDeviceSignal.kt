/*
 * Reports whether the device has any data connection and a coarse mobile signal level.
 * getSignalStrength lazily registers one shared SDPhoneStateListener with the TelephonyManager on
 * first call and then reads the level it stores. stopListening unregisters the listener and drops
 * it, so the next call registers afresh. The stored level is only reported while isSignalAvailable
 * holds, otherwise 0.
 */
package pe.com.dorravio.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager

import kotlin.jvm.JvmStatic

import pe.com.dorravio.NXCore
import pe.com.dorravio.NexusCore

@NexusCore
object NXDeviceSignal : NXCore() {

    private var phoneStateListener: SDPhoneStateListener? = null

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun isSignalAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any one of mobile data, the active network or Wi-Fi being connected counts as signal; an
        // exception in a connectivity lookup just leaves that flag false.
        val isSignal = (telephonyManager.dataState == TelephonyManager.DATA_CONNECTED)
        var internet = false
        var wifi = false
        try {
            internet = connectivityManager.activeNetworkInfo?.isConnected ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSignal || internet || wifi
    }

    fun getSignalStrength(): Int {
        if (phoneStateListener == null) {
            phoneStateListener = SDPhoneStateListener()
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Until the first strength callback arrives the listener still holds 0, so early calls
            // return 0.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
        return phoneStateListener?.getSignalLevel() ?: 0
    }

    fun stopListening() {
        phoneStateListener?.let {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // LISTEN_NONE removes the registration; clearing the field afterwards lets
            // getSignalStrength register a new listener later.
            telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE)
            phoneStateListener = null
        }
    }

    class SDPhoneStateListener : PhoneStateListener() {
        /**
         * Holds the computed level plus one, so 0 means no reading yet and 1 to 5 are real
         * readings.
         */
        private var signalLevel: Int = 0

        // Maps GSM, CDMA and EVDO readings to a level from 0 to 4
        private fun computeLevel(signalStrength: SignalStrength): Int {
            if (signalStrength.isGsm) {
                val asu = signalStrength.gsmSignalStrength
                // ASU 99 maps to 0 like weak values; e.g. ASU 10 falls between 8 and 11 and gives
                // 3.
                return if (asu <= 2 || asu == 99) 0 else if (asu >= 12) 4 else if (asu >= 8) 3 else if (asu >= 5) 2 else 1
            } else {
                val cdmaDbm = signalStrength.cdmaDbm
                val cdmaEcio = signalStrength.cdmaEcio
                val levelDbm: Int
                val levelEcio: Int
                // When evdoSnr is -1 the level is the better of the dBm and Ec/Io levels: e.g. -90
                // dBm gives 2 and -100 Ec/Io gives 3, returning 3.
                if (signalStrength.evdoSnr == -1) {
                    levelDbm = if (cdmaDbm >= -75) 4 else if (cdmaDbm >= -85) 3 else if (cdmaDbm >= -95) 2 else if (cdmaDbm >= -100) 1 else 0
                    levelEcio = if (cdmaEcio >= -90) 4 else if (cdmaEcio >= -110) 3 else if (cdmaEcio >= -130) 2 else if (cdmaEcio >= -150) 1 else 0
                    return Math.max(levelDbm, levelEcio)
                } else {
                    val snr = signalStrength.evdoSnr
                    return if (snr >= 7) 4 else if (snr >= 5) 3 else if (snr >= 3) 2 else if (snr >= 1) 1 else 0
                }
            }
        }

        fun getSignalLevel(): Int {
            return if (NXDeviceSignal.isSignalAvailable()) signalLevel else 0
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)
            // From Android P the platform's own 0 to 4 level is used instead of computeLevel.
            val level = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) signalStrength.level else computeLevel(signalStrength)
            signalLevel = level + 1
        }
    }

}
