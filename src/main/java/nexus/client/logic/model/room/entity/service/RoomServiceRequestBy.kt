/*
 * Room table row holding a service string and a name split across three nullable columns, under a
 * string primary key.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceRequestBy(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var firstLastName: String? = null,
    var firstName: String? = null,
    var secondLastName: String? = null,
)
