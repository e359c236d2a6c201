/*
 * Maps one recorded position in the Room table Location, with a date string, coordinates and
 * origen.
 */
package zallevio.client.logic.model.room.entity.location

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "Location", indices = [Index(value = ["id"])])
data class RoomLocation(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    var date: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var origen: String? = null
)
