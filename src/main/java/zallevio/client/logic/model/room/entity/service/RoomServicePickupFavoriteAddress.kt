/*
 * Room table of aliased favorite addresses for a pickup; deleting the referenced pickup row
 * deletes these rows by cascade.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServicePickupFavoriteAddress",
    indices = [ Index(value = ["pickup"]) ],
    foreignKeys = [
        ForeignKey(entity = RoomServicePickup::class, parentColumns = [ "id" ], childColumns = [ "pickup" ], onDelete = ForeignKey.CASCADE)
    ])
data class RoomServicePickupFavoriteAddress(
    var pickup: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var alias: String? = null
)
