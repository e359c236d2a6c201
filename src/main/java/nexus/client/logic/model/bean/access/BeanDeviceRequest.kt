/*
 * Describes a device, its operating system, app version and notification token in one mutable
 * record; every field is nullable and defaults to null.
 */
package nexus.client.logic.model.bean.access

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
    var osVersion: String? = null,
    var versionCode: Int? = null,
    var versionName: String? = null
)
