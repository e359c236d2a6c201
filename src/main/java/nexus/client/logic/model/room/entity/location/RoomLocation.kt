/*
 * Room entity for one location reading: a date string, latitude, longitude and origen, all
 * nullable.
 */
package nexus.client.logic.model.room.entity.location

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class  RoomLocation(
    @PrimaryKey val id: Long = 0L,
    var date: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var origen: String? = null
)
