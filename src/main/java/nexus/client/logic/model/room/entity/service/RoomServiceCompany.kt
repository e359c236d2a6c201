/*
 * Room entity for a company's business and trade names, tagged with a service string and keyed by
 * a string id.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceCompany(
    var service: String? = null,
    @PrimaryKey var id: String = "",
    var businessName: String? = null,
    var tradeName: String? = null
)
