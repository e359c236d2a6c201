/*
 * Room entity for a client's name parts, tagged with a service string and keyed by a string id
 * defaulting to empty.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceClient(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var firstLastName: String? = null,
    var firstName: String? = null,
    var secondLastName: String? = null
)
