/*
 * Room table row for a service status, keyed by an Int id with an optional name and description.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceStatus(
        var service: String? = null,
        @PrimaryKey
        var id: Int = 0,
        var description: String? = null,
        var name: String? = null
)
