package com.zallevio.core.log

import android.os.Build

// Device and app version info; OS and hardware fields default to the current device's Build values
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
