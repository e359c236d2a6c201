/*
 * Room table row recording a position, bearing and speed for a service, all nullable.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Coordinates are Double, while bearing and speed are Float.
 */
@Entity
data class RoomServiceLocation (
    var service: String? = null,

    @PrimaryKey
    val id: Long = 0L,

    var bearing: Float? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var speed: Float? = null
)
