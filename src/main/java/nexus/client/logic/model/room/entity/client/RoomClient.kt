/*
 * Room entity for table Client, keyed by the text column id; every other column is nullable, so a
 * row can be stored with only its id set.
 */
package nexus.client.logic.model.room.entity.client

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Client",
    indices = [Index(value = ["id"])]
)
data class RoomClient(
    @PrimaryKey var id: String = "",
    var cellPhone: String? = null,
    var city: String? = null,
    var countryCode: String? = null,
    var document: String? = null,
    var documentTypeId: Int? = null,
    var email: String? = null,
    var enable: Boolean? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var secondLastName: String? = null,
    var idClientOld: Int? = null
)
