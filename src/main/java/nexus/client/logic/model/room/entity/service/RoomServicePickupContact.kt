/*
 * Holds one pickup contact as its own Room row, tied to a pickup only through the pickup string.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * primaryKey is separate from the nullable id, which is stored as a plain column.
 */
@Entity
data class RoomServicePickupContact(
    var pickup: String? = null,
    @PrimaryKey
    val primaryKey: Long = 0,
    var id: String? = null,
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var secondLastName: String? = null
)
