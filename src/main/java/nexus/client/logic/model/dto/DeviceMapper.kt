/*
 * Builds the stored RoomDevice from a device response. A null deviceId becomes an empty string,
 * and the token fields are copied unchanged.
 */
package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.room.entity.device.RoomDevice

fun BeanDeviceResponse.toEntity() : RoomDevice{
    return RoomDevice(
        deviceId = this.deviceId ?: "",
        isEncrypted = this.isEncrypted,
        token = this.token,
        notificationToken = this.notificationToken
    )
}
