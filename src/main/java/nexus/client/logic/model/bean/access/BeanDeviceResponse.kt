package nexus.client.logic.model.bean.access

/**
 * Carries a device id, an encryption flag and two tokens, all nullable.
 */
data class BeanDeviceResponse(
    var deviceId: String? = null,
    var isEncrypted: Boolean? = null,
    var token: String? = null,
    var notificationToken: String? = null
)
