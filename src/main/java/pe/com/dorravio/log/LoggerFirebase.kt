/*
 * Writes a log value to Firebase Realtime Database under a path built from the app version,
 * today's date, the device model and the device id. Device details come from the application
 * instance, and without them nothing is written. Each call refreshes the "-DeviceDetails" child,
 * then stores the value under a time-and-tag key.
 */
package pe.com.dorravio.log

import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pe.com.dorravio.NexApplication

object LoggerFirebase {
    /**
     * Read once on first use; a null result stays cached for the object's lifetime.
     */
    private val deviceDetails: DeviceDetails? by lazy {NexApplication.instance.deviceDetails}

    fun log(tag: String, remoteLog: Any?) {
        // Version name "1.2.3" with code 45 becomes "123(45)" as the path's first segment.
        val deviceDetails = deviceDetails; if(deviceDetails != null) {
            val formatPath = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val formatKey = SimpleDateFormat("HH:mm:ss:SSS", Locale.ENGLISH)
            // Characters . # $ [ ] are not allowed in database paths
            val version = formatPath.format(Date(System.currentTimeMillis())).run {
                "${"${deviceDetails.appVersionName}(${deviceDetails.appVersionCode})".replace(".","").replace(" ","")}/${this}/${deviceDetails.model} - ${deviceDetails.deviceId}"
            }.replace(".","").replace("#","").replace("\$","").replace("[","").replace("]","")

            // A failed lookup is only printed, so logging never throws to the caller.
            kotlin.runCatching {
                Firebase.database.getReference(version)
            }.onSuccess { ref ->
                val key = formatKey.format(Date(System.currentTimeMillis())).run {
                    "${this} - $tag"
                        .replace("","")
                }
                ref.updateChildren(mapOf("-DeviceDetails" to deviceDetails))
                ref.child(key).setValue(remoteLog)
            }.onFailure { error ->
                error.printStackTrace()
            }
        }
    }
}
