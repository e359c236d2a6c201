/*
 * Maps one row of the Room table Device, holding a device's encryption flag and two tokens, keyed
 * by deviceId.
 */
package zallevio.client.logic.model.room.entity.device

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Every field has a default, so Room gets a no-argument constructor.
 */
@Entity(tableName = "Device", indices = [Index(value = ["deviceId"])])
data class RoomDevice(
    @PrimaryKey
    var deviceId: String = "",
    var isEncrypted: Boolean? = null,
    var token: String? = null,
    var notificationToken: String? = null
)
