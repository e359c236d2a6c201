/*
 * Stores a favorite-address alias as a Room row, tied to a pickup by its pickup string.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePickupFavoriteAddress(
    var pickup: String? = null,
    @PrimaryKey val id: Long = 0,
    var alias: String? = null
)
