/*
 * Room table row shaped like the zone row, plus nullable latitude and longitude, so an entrance
 * may be stored without coordinates.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePickupPlaceZoneEntrance(
    var pickup: String? = null,
    @PrimaryKey val id: Long = 0L,
    var description: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
)
