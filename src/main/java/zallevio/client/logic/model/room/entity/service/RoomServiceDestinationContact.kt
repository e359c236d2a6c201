/*
 * Maps one contact of a service destination to a ServiceDestinationContact row, linked through
 * destination to a ServiceDestination id and deleted with it.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceDestinationContact",
    foreignKeys = [
        (ForeignKey(
            entity = RoomServiceDestination::class,
            parentColumns = ["id"],
            childColumns = ["destination"],
            onDelete = ForeignKey.CASCADE
        ))
    ],
    indices = [Index("destination")]
)
data class RoomServiceDestinationContact(
    var destination: String? = null,
    @PrimaryKey(autoGenerate = true)
    val primaryKey: Long = 0,
    var id: String? = null,
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var fullNameFormat: String? = null,
    var secondLastName: String? = null,
)
