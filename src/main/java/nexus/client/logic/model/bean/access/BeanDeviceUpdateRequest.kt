/*
 * Mutable holder for device, user, notification token and app version fields.
 */
package nexus.client.logic.model.bean.access

/**
 * Every field defaults to null except isEncrypted, which starts as false.
 */
data class BeanDeviceUpdateRequest(

    var deviceId: String? = null,

    var userId: String? = null,

    var isEncrypted: Boolean? = false,

    var notificationToken: String? = null,

    var os: String? = null,

    var osName: String? = null,

    var osVersion: String? = null,

    var versionCode: Int? = null,

    var versionName: String? = null,
)
