/*
 * Room table holding zone descriptions for a pickup.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The pickup index lets foreign key checks and cascading deletes find child rows without scanning
 * the whole table.
 */
@Entity(
    tableName = "ServicePickupPlaceZone",
    indices = [ Index(value = ["pickup"]) ],
    foreignKeys = [
        ForeignKey(entity = RoomServicePickup::class, parentColumns = [ "id" ], childColumns = [ "pickup" ], onDelete = ForeignKey.CASCADE)
    ])
data class RoomServicePickupPlaceZone(
    var pickup: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var description: String? = null
)
