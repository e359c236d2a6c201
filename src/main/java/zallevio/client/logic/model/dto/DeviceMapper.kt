/*
 * Maps the device response to its Room entity. A null deviceId becomes an empty string, while the
 * encryption flag and both tokens pass through.
 */
package zallevio.client.logic.model.dto

import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.room.entity.device.RoomDevice

fun BeanDeviceResponse.toEntity(): RoomDevice {
    return RoomDevice(
        deviceId = this.deviceId ?: "",
        isEncrypted = this.isEncrypted,
        token = this.token,
        notificationToken = this.notificationToken
    )
}
