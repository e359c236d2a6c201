/*
 * Room table row holding an airline, flight number and origin for a service.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Long id key is a val, so it is fixed at construction.
 */
@Entity
data class RoomServiceFlight (
    var service: String? = null,

    @PrimaryKey
    val id: Long = 0L,

    var flightAirline: String? = null,
    var flightNumber: String? = null,
    var flightOrigin: String? = null
)
