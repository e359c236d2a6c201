/*
 * Maps the alias of a service destination's favorite address to a row that points at a
 * ServiceDestination id and disappears when that destination is deleted.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceDestinationFavoriteAddress",
    foreignKeys = [
        (ForeignKey(
            entity = RoomServiceDestination::class,
            parentColumns = ["id"],
            childColumns = ["destination"],
            onDelete = ForeignKey.CASCADE
        ))
    ],
    indices = [Index("destination")]
)
data class RoomServiceDestinationFavoriteAddress(
    var destination: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var alias: String? = null
)
