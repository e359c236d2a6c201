/*
 * Room entity holding one contact of a destination, linked only by the plain destination string
 * column, with no declared foreign key.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceDestinationContact(
    var destination: String? = null,
    @PrimaryKey val primaryKey: Long = 0,
    var id: String? = null,
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var secondLastName: String? = null
)
