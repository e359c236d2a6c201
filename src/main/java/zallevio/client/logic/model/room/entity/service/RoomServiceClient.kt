/*
 * Defines the Room table of client names for a service, removed by cascade when the parent service
 * row is deleted.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceClient",
    foreignKeys = [ForeignKey(entity = RoomService::class, parentColumns = ["id"], childColumns = ["service"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("service")]
)
data class RoomServiceClient(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var firstLastName: String? = null,
    var firstName: String? = null,
    var secondLastName: String? = null
)
