/*
 * Room table row for one route of a service, holding nullable distance, duration and polyline text
 * under a Long id that is set at construction and cannot be reassigned.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceRoute(
        var service: String? = null,
        @PrimaryKey
        val id: Long = 0,
        var distanceInMeters: Int? = null,
        var durationInSeconds: Int? = null,
        var overviewPolyline: String? = null
)
