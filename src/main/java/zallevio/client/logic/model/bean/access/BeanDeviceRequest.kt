/*
 * Nullable device, OS, app build and notification-token fields. Gson writes packageName under the
 * JSON key package, which is a reserved word in Kotlin.
 */
package zallevio.client.logic.model.bean.access

import com.google.gson.annotations.SerializedName

data class BeanDeviceRequest(
    var brand: String? = null,
    var comercialModel: String? = null,
    var imei: String? = null,
    var isDebug: Boolean? = null,
    var isEncrypted: Boolean? = null,
    var model: String? = null,
    var notificationToken: String? = null,
    var os: String? = null,
    var osName: String? = null,
    @SerializedName("package")
    var packageName: String? = null,
    var osVersion: String? = null,
    var versionCode: Int? = null,
    var versionName: String? = null
)
