/*
 * Describes the device and app build that remote log entries are filed under.
 */
package pe.com.dorravio.log

import android.os.Build

/**
 * The OS and hardware fields default to the running device's Build values unless passed in.
 */
data class DeviceDetails(
        var deviceId: String,
        var appVersionName: String,
        var appVersionCode: Int,
        var osVersion: String = Build.VERSION.RELEASE,
        var manufacturer: String = Build.MANUFACTURER,
        var brand: String = Build.BRAND,
        var device: String = Build.DEVICE,
        var model: String = Build.MODEL
)
