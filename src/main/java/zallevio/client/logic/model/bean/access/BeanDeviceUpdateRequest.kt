/*
 * Carries device, user, push token, OS and app version details for a device update request.
 */
package zallevio.client.logic.model.bean.access

import com.google.gson.annotations.SerializedName

/**
 * Gson writes packageName under the JSON key "package"; isEncrypted defaults to false, and all
 * other fields default to null.
 */
data class BeanDeviceUpdateRequest(
    var deviceId: String? = null,
    var userId: String? = null,
    var isEncrypted: Boolean? = false,
    var notificationToken: String? = null,
    var os: String? = null,
    var osName: String? = null,

    @SerializedName("package")
    var packageName: String? = null,

    var osVersion: String? = null,
    var versionCode: Int? = null,
    var versionName: String? = null,
)
