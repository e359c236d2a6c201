/*
 * Room entity storing one passenger row, keyed by an integer id. Every other column is nullable,
 * and no foreign key is declared.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServicePassenger (
    var service: String? = null,
    @PrimaryKey var id: Int = 0,
    var cellPhone: String? = null,
    var clientId: Int? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var secondLastName: String? = null
)
