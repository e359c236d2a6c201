/*
 * Gathers device queries and side effects in one object: OS and hardware names, screen size and
 * density, battery level, a hashed device identifier, dialing, vibration and volume changes. Some
 * methods take a Context, others use the inherited context. Two pairs share state kept in the
 * object. setVolumeStreamMax stores the AudioManager and earlier levels that setVolumeStreamPrev
 * restores, and vibrate stores the Vibrator that vibrateCancel stops. The second call of each pair
 * does nothing unless the first ran.
 */
package com.zallevio.core.utils.device

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.zallevio.common.Core
import com.zallevio.core.ApplicationCore
import com.zallevio.core.utils.app.AppManager
import com.zallevio.core.utils.capitalizeWords
import java.lang.reflect.Field
import java.security.MessageDigest
import java.util.Locale

@Core
object DeviceUtils : ApplicationCore() {

    /**
     * Scans every VERSION_CODES constant by reflection and keeps the name whose value equals the
     * running SDK level. When several share that value, the last one read wins; with no match the
     * result stays "UNKNOWN".
     */
    fun getOSName(): String {
        var androidOS = "UNKNOWN"
        val fields: Array<Field> = Build.VERSION_CODES::class.java.fields
        for (field in fields) {
            try {
                val fieldName: String = field.name
                val fieldValue: Int = field.getInt(Build.VERSION_CODES::class.java)
                if (fieldValue == Build.VERSION.SDK_INT) {
                    androidOS = fieldName
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return androidOS
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive; only the model is passed to capitalizeWords here, while the
        // other branch applies it to the manufacturer alone.
        return if (model.contains(manufacturer)) {
            model.capitalizeWords()
        } else {
            manufacturer.capitalizeWords() + " " + model
        }
    }

    fun getScreenSize(context: Context) : Point = Point().apply {
        // API 30 and later read the current window bounds; older versions fill the Point through
        // Display.getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
                val windowMetrics = currentWindowMetrics
                val bounds = windowMetrics.bounds
                x = bounds.width()
                y = bounds.height()
            }
        } else {
            with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
                defaultDisplay.getSize(this@apply)
            }
        }
    }

    /**
     * BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage; a missing service gives
     * 0.
     */
    fun getBatteryPercentage() : Int =
            (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?)?.let { bm ->
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            } ?: 0

    fun getDeviceDensityString(context: Context): String {
        val density = context.resources.displayMetrics.densityDpi
        // The dpi value is prefixed to its bucket name, e.g. 420 gives "420xxhdpi" and DENSITY_TV
        // shares the hdpi bucket. Values outside these cases get a trailing 0 instead of a name.
        return when (density) {
            DisplayMetrics.DENSITY_LOW -> "${density}ldpi"
            DisplayMetrics.DENSITY_MEDIUM -> "${density}mdpi"
            DisplayMetrics.DENSITY_TV,
            DisplayMetrics.DENSITY_HIGH -> "${density}hdpi"
            DisplayMetrics.DENSITY_260,
            DisplayMetrics.DENSITY_280,
            DisplayMetrics.DENSITY_300,
            DisplayMetrics.DENSITY_XHIGH -> "${density}xhdpi"
            DisplayMetrics.DENSITY_340,
            DisplayMetrics.DENSITY_360,
            DisplayMetrics.DENSITY_400,
            DisplayMetrics.DENSITY_420,
            DisplayMetrics.DENSITY_440,
            DisplayMetrics.DENSITY_XXHIGH -> "${density}xxhdpi"
            DisplayMetrics.DENSITY_560,
            DisplayMetrics.DENSITY_XXXHIGH -> "${density}xxxhdpi"
            else -> "${density}0"
        }
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun generateDeviceIdentifier(context: Context): String {
        val abiLength = Build.SUPPORTED_ABIS.firstOrNull()?.length ?: 0
        // Each term adds one digit, the field length modulo 10 (a BOARD of 12 characters adds 2),
        // so "35" plus 13 digits makes a 15-character prefix.
        val buildDigits = "35" +
                Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                abiLength % 10 + Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                Build.USER.length % 10 //13 digits

        val fuid: String? = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
        )

        val blManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bAdapter = blManager.adapter
        // Without a Bluetooth adapter the address part is empty; a null ANDROID_ID appears as the
        // text "null" in the seed.
        val fuidBT = bAdapter?.address ?: ""

        val seed = "$buildDigits$fuid$fuidBT"

        try {
            val digest = MessageDigest
                    .getInstance("MD5")
            digest.update(seed.toByteArray(), 0, seed.length)

            // MD5 yields 16 bytes, written as 32 hex characters; bytes up to 0xf get a leading 0
            // so each byte takes two characters.
            val digits: ByteArray = digest.digest()

            var md5Str : String = ""
            for (i in digits.indices) {
                val b: Int = digits[i].toInt() and 0xff
                if (b <= 0xf) md5Str += "0"
                md5Str += Integer.toHexString(b)
            }
            return md5Str.uppercase(Locale.getDefault())

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Reached only when the digest step throws.
        return ""

    }

    // region Volume
    private var am: AudioManager? = null
    /**
     * Music and ring levels saved by setVolumeStreamMax for setVolumeStreamPrev.
     */
    private var volumeStream = 0
    private var volumeRing = 0

    /**
     * The music and ring levels are saved, so setVolumeStreamPrev restores both. Calling this
     * twice before restoring saves the already raised levels.
     */
    fun setVolumeStreamMax() {
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        am = audioService
        audioService?.let {
            volumeStream = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            volumeRing = it.getStreamVolume(AudioManager.STREAM_RING)
            // Flag 0 changes the level without showing the volume UI or playing a sound.
            it.setStreamVolume(AudioManager.STREAM_MUSIC, it.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
            it.setStreamVolume(AudioManager.STREAM_RING, it.getStreamMaxVolume(AudioManager.STREAM_RING), 0)
        }
    }

    /**
     * Without a prior setVolumeStreamMax, am is null and nothing changes. Each stream is written
     * only when its current level differs from the saved one.
     */
    fun setVolumeStreamPrev() {
        am?.let {
            if (volumeStream != it.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                it.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStream, 0)
            }
            if (volumeRing != it.getStreamVolume(AudioManager.STREAM_RING)) {
                it.setStreamVolume(AudioManager.STREAM_RING, volumeRing, 0)
            }
        }
    }
    // endregion

    // region Communication
    fun toDial(context: Context, phone: String?) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // fromParts encodes the number as a tel URI.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        context.startActivity(intent)
    }
    // endregion

    // region Vibrate

    private var vibrator : Vibrator? = null

    /**
     * The vibrator is kept in a field so vibrateCancel can stop it. On API 31 and later it comes
     * from VibratorManager.
     */
    @SuppressLint("MissingPermission")
    fun vibrate( context : Context) {
        if( AppManager.permissionCheck( context , Manifest.permission.VIBRATE ) ) {
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context.getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            vibrator?.let {
                if (it.hasVibrator())
                    // Waits 1000 ms, vibrates 400 ms, pauses 1000 ms, vibrates 400 ms; -1 plays
                    // the pattern once.
                    it.vibrate(longArrayOf(1000, 400, 1000, 400), -1)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun vibrateCancel() {
        // Does nothing until vibrate has obtained a vibrator.
        vibrator?.cancel()
    }

    // endregion
}
