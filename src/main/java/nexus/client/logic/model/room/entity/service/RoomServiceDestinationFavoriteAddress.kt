/*
 * Room entity storing one alias for a destination, keyed by a Long id that defaults to 0.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceDestinationFavoriteAddress(
    var destination: String? = null,
    @PrimaryKey val id: Long = 0,
    var alias: String? = null
)
