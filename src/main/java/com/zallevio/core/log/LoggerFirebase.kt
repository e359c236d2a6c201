/*
 * Writes tagged log entries to Firebase Realtime Database under a path built from app version,
 * date, device model and device id, next to the device details. The details load lazily, once per
 * process; while they are null, log writes nothing.
 */
package com.zallevio.core.log

import com.zallevio.core.CoreApplication
import com.google.firebase.Firebase
import com.google.firebase.database.database
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LoggerFirebase {
    private val deviceInfo: DeviceDetails? by lazy {
        loadDeviceInfo()
    }

    private fun loadDeviceInfo(): DeviceDetails? {
        CoreApplication.getInstance()
        return null
    }

    fun log(tag:String, remoteLog:Any?) {
        deviceInfo?.let { info->
            val sdfDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sdfTime = SimpleDateFormat("HH:mm:ss:SSS", Locale.ENGLISH)
            // Path is versionName(versionCode)/date/model - deviceId, with '.', '#', '$', '[' and
            // ']' removed throughout and spaces only from the version part; versionName "1.2 beta"
            // with code 7 gives "12beta(7)".
            val date = sdfDate.format(Date(System.currentTimeMillis()))
            "${info.appVersionName}(${info.appVersionCode })".replace(".","")
                .replace(" ","").plus("/").plus(date).plus("/").plus("${info.model} - ${info.deviceId}")
                .replace(".","").replace("#","").replace("$","").replace("[","").replace("]","")
                .let { path->
                    runCatching { Firebase.database.getReference(path) }.onSuccess { reference ->
                        val childKey = sdfTime.format(Date(System.currentTimeMillis())).plus(" - $tag").replace("","")
                        // Merges the -DeviceDetails child on every call, then stores the payload
                        // under a child keyed by time and tag, such as "14:03:22:517 - net".
                        reference.updateChildren(mapOf("-DeviceDetails" to deviceInfo))
                        reference.child(childKey).setValue(remoteLog)
                    }
                }.onFailure {
                    // Attached to the runCatching result, so this prints only exceptions thrown by
                    // getReference.
                    it.printStackTrace()
                }
        }
    }
}
