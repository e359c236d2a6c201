/*
 * Room table row describing one status that belongs to a service, tied by its service column to a
 * RoomService id; deleting that service deletes its statuses by cascade.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceStatus",
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["service"])]
)
data class RoomServiceStatus(
    var service: String? = null,

    @PrimaryKey
    var id: Int = 0,

    var description: String? = null,

    var name: String? = null
)
