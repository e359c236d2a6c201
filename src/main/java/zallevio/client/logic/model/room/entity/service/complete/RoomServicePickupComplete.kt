/*
 * Room result type that gathers a pickup row with its contacts, favorite address, place zone and
 * entrance, each found by matching the child table's pickup column to the pickup's id. Room runs a
 * separate query for each relation, so a DAO method returning this type is normally marked
 * @Transaction so that all parts are read consistently.
 */
package zallevio.client.logic.model.room.entity.service.complete

import androidx.room.Embedded
import androidx.room.Relation
import zallevio.client.logic.model.room.entity.service.RoomServicePickup
import zallevio.client.logic.model.room.entity.service.RoomServicePickupContact
import zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance

/**
 * Only contacts can hold many rows; the other three fields are null when their table has no row
 * for this pickup.
 */
data class RoomServicePickupComplete(
    @Embedded val pickup: RoomServicePickup,
    @Relation(parentColumn = "id", entityColumn = "pickup")
    val contacts : List<RoomServicePickupContact>? = null,
    @Relation(parentColumn = "id", entityColumn = "pickup")
    val favoriteAddress : RoomServicePickupFavoriteAddress? = null,
    @Relation(parentColumn = "id", entityColumn = "pickup")
    val placeZone : RoomServicePickupPlaceZone? = null,
    @Relation(parentColumn = "id", entityColumn = "pickup")
    val entrance : RoomServicePickupPlaceZoneEntrance? = null
)
