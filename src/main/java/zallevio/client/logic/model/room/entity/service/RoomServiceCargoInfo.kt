/*
 * Defines the Room table of cargo details for a service. Rows are deleted along with their parent
 * service, and the index on service speeds up lookups and cascades.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceCargoInfo",
    foreignKeys = [ForeignKey(entity = RoomService::class, parentColumns = ["id"], childColumns = ["service"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("service")]
)
data class RoomServiceCargoInfo(
    var service: String? = null,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var description: String? = null,
    var noHelpers: Int? = null,
    var noLevelDestination: Int? = null,
    var noLevelOrigin: Int? = null,
    var photos: List<String>? = null
)
