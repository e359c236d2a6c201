/*
 * Nullable device id, encryption flag, token and notification token fields.
 */
package zallevio.client.logic.model.bean.access

data class BeanDeviceResponse(
    var deviceId: String? = null,
    var isEncrypted: Boolean? = null,
    var token: String? = null,
    var notificationToken: String? = null
)
