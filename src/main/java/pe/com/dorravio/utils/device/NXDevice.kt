/*
 * Gathers device facts and drives a few device features from one shared object. The facts are
 * screen size, battery level, a density label, readable device and OS names, a hashed device
 * identifier and a mock-location check. Volume and vibration keep state between calls.
 * setVolumeStreamMax caches the AudioManager and the prior music and ring levels for
 * setVolumeStreamPrev to restore. vibrate caches the Vibrator that vibrateCancel stops, so each
 * pair only works in that call order. Methods without a Context parameter use the context property
 * inherited from NXCore.
 */
package pe.com.dorravio.utils.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Process
import android.os.Vibrator
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import java.security.MessageDigest
import java.util.Locale

import kotlin.jvm.JvmStatic

import pe.com.dorravio.NXCore
import pe.com.dorravio.NexusCore
import pe.com.dorravio.utils.capitalizeWords
import pe.com.dorravio.utils.app.NXApp

@NexusCore
object NXDevice : NXCore() {

    /**
     * Set only by vibrate after its permission check passes; until then vibrateCancel has nothing
     * to cancel.
     */
    private var vibrator: Vibrator? = null
    private var audioManager: AudioManager? = null
    /**
     * Music and ring levels captured by setVolumeStreamMax; both stay 0 until it runs, so
     * restoring without it is skipped by the null audioManager.
     */
    private var volumeStream = 0
    private var volumeRing = 0

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val windowManager: WindowManager? = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val size = Point()
        // If the window service or its default display is missing, the returned point stays at
        // 0,0.
        windowManager?.defaultDisplay?.getSize(size)
        return size
    }

    @SuppressLint("HardwareIds")
    fun generateDeviceIdentifier(context: Context): String {
        // Thirteen single digits follow the fixed prefix, each the last digit of a build field's
        // length; e.g. a 7-character MODEL adds 7 and a 12-character one adds 2.
        val m_szDevIDShort = "35" +
            Build.BOARD.length % 10 +
            Build.BRAND.length % 10 +
            Build.CPU_ABI.length % 10 +
            Build.DEVICE.length % 10 +
            Build.DISPLAY.length % 10 +
            Build.HOST.length % 10 +
            Build.ID.length % 10 +
            Build.MANUFACTURER.length % 10 +
            Build.MODEL.length % 10 +
            Build.PRODUCT.length % 10 +
            Build.TAGS.length % 10 +
            Build.TYPE.length % 10 +
            Build.USER.length % 10 //13 digits
        val m_szAndroidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A missing Bluetooth adapter contributes an empty string to the hashed text rather than
        // failing.
        val m_szBTMAC = BluetoothAdapter.getDefaultAdapter()?.address ?: ""
        val m_szLongID = m_szDevIDShort + m_szAndroidID + m_szBTMAC
        try {
            val m = MessageDigest.getInstance("MD5")
            m.update(m_szLongID.toByteArray(), 0, m_szLongID.length)
            val p_md5Data = m.digest()
            var m_szUniqueID = ""
            var p_md5Data_size = p_md5Data.size
            // Each byte becomes two hex digits, zero-padded below 0x10 (e.g. 0x0A gives 0a), so
            // the 16-byte MD5 digest yields a 32-character ID that is uppercased on return.
            for (i in 0 until p_md5Data_size) {
                var b = p_md5Data[i].toInt() and 0xFF
                if (b <= 0xF)
                    m_szUniqueID += "0"
                m_szUniqueID += Integer.toHexString(b) // hex string
            }
            return m_szUniqueID.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            // On any failure the error is printed and an empty string is returned instead of an
            // ID.
            e.printStackTrace()
        }
        return ""
    }

    fun getBatteryPercentage(): Int {
        // Yields 0 when the battery service cannot be obtained, so 0 does not always mean an empty
        // battery.
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: 0
    }

    fun getDeviceDensityString(context: Context): String {
        val densityDpi = context.resources.displayMetrics.densityDpi
        // Each listed density gets its number plus a bucket suffix, e.g. 420 gives 420xxhdpi and
        // DENSITY_TV gives 213hdpi; any other value just gets a trailing 0, so 450 gives 4500.
        return when (densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "${densityDpi}ldpi"
            DisplayMetrics.DENSITY_MEDIUM -> "${densityDpi}mdpi"
            DisplayMetrics.DENSITY_HIGH -> "${densityDpi}hdpi"
            DisplayMetrics.DENSITY_TV -> "${densityDpi}hdpi"
            DisplayMetrics.DENSITY_260 -> "${densityDpi}xhdpi"
            DisplayMetrics.DENSITY_280 -> "${densityDpi}xhdpi"
            DisplayMetrics.DENSITY_300 -> "${densityDpi}xhdpi"
            DisplayMetrics.DENSITY_XHIGH -> "${densityDpi}xhdpi"
            DisplayMetrics.DENSITY_340 -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_360 -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_400 -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_420 -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_440 -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_XXHIGH -> "${densityDpi}xxhdpi"
            DisplayMetrics.DENSITY_560 -> "${densityDpi}xxxhdpi"
            DisplayMetrics.DENSITY_XXXHIGH -> "${densityDpi}xxxhdpi"
            else -> "${densityDpi}0"
        }
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The containment check is case-sensitive; when the model already includes the
        // manufacturer only the model is used, otherwise the manufacturer is prefixed with a
        // space.
        return if (model.contains(manufacturer)) {
            model.capitalizeWords()
        } else {
            manufacturer.capitalizeWords() + " " + model
        }
    }

    fun getOSName(): String {
        var osCodeName = "UNKNOWN"
        // Scans every public field of Build.VERSION_CODES by reflection; if several share the
        // running SDK level the last one in field order wins, and UNKNOWN stays if none matches.
        for (field in Build.VERSION_CODES::class.java.fields) {
            try {
                val value = field.getInt(Build.VERSION_CODES::class.java)
                if (value == Build.VERSION.SDK_INT)
                    osCodeName = field.name
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return osCodeName
    }

    fun isMockLocationEnabled(context: Context): Boolean {
        val isMockLocation: Boolean
        try {
            val opsManager = context.applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // True only when the mock-location app op is allowed for this app's uid and package; a
            // missing service or a failed check yields false.
            isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return isMockLocation
    }

    fun setVolumeStreamMax() {
        // Calling this twice before restoring overwrites the saved levels with the already maxed
        // ones.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.apply {
            // The music and ring levels are saved so setVolumeStreamPrev can restore them.
            volumeStream = getStreamVolume(AudioManager.STREAM_MUSIC)
            volumeRing = getStreamVolume(AudioManager.STREAM_RING)
            // Flag 0 changes the level without showing the system volume UI.
            setStreamVolume(AudioManager.STREAM_MUSIC, getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
            setStreamVolume(AudioManager.STREAM_RING, getStreamMaxVolume(AudioManager.STREAM_RING), 0)
        }
    }

    fun setVolumeStreamPrev() {
        // Does nothing unless setVolumeStreamMax ran first; each stream is written only when its
        // current level differs from the saved one.
        audioManager?.let {
            if (volumeStream != it.getStreamVolume(AudioManager.STREAM_MUSIC))
                it.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStream, 0)
            if (volumeRing != it.getStreamVolume(AudioManager.STREAM_RING))
                it.setStreamVolume(AudioManager.STREAM_RING, volumeRing, 0)
        }
    }

    fun toDial(context: Context, phone: String?) {
        // Opens the dialer prefilled with the number through a tel URI; the call itself is not
        // placed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
    }

    @SuppressLint("MissingPermission")
    fun vibrate(context: Context) {
        if (NXApp.permissionCheck(context, Manifest.permission.VIBRATE)) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.apply {
                if (hasVibrator())
                    // The pattern starts with a 1000 ms wait, then alternates 400 ms on and 1000
                    // ms off; repeat index 0 loops it until vibrateCancel stops it.
                    vibrate(longArrayOf(1000,400,1000,400),0)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun vibrateCancel() {
        vibrator?.cancel()
    }

}
