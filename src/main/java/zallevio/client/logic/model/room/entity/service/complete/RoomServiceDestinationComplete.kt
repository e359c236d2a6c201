/*
 * Room result type that loads a service destination row together with the child rows whose
 * destination column equals its id.
 */
package zallevio.client.logic.model.room.entity.service.complete

import androidx.room.Embedded
import androidx.room.Relation
import zallevio.client.logic.model.room.entity.service.RoomServiceDestination
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress

/**
 * Room fills contacts with every matching row; zone gets one matching row, or null when none
 * exists.
 */
data class RoomServiceDestinationComplete(
    @Embedded val destination: RoomServiceDestination,
    @Relation(parentColumn = "id", entityColumn = "destination")
    val contacts : List<RoomServiceDestinationContact>? = null,
    @Relation(parentColumn = "id", entityColumn = "destination")
    val zone : RoomServiceDestinationFavoriteAddress? = null
)
