/*
 * Room table of zone entrances with optional coordinates, each linked to a pickup and
 * cascade-deleted with it.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServicePickupPlaceZoneEntrance",
    indices = [ Index(value = ["pickup"]) ],
    foreignKeys = [
        ForeignKey(entity = RoomServicePickup::class, parentColumns = [ "id" ], childColumns = [ "pickup" ], onDelete = ForeignKey.CASCADE)
    ])
/**
 * Coordinates are nullable on their own, so a row may lack either one.
 */
data class RoomServicePickupPlaceZoneEntrance(
    var pickup: String? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var description: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
