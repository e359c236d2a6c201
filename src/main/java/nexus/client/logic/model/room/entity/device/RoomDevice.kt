/*
 * Persists device records as Room rows keyed by deviceId; the other three fields are nullable.
 */
package nexus.client.logic.model.room.entity.device

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomDevice(
    @PrimaryKey
    var deviceId: String = "",
    var isEncrypted: Boolean? = null,
    var token: String? = null,
    var notificationToken: String? = null
)
