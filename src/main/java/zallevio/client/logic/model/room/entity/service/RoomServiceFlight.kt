/*
 * Room entity holding a flight's airline, number and origin for a service, joined to RoomService
 * by the service column and deleted along with that parent row.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceFlight",
    foreignKeys = [ForeignKey(
        entity = RoomService::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("service"),
        onDelete = ForeignKey.CASCADE,
    )],
    indices = [Index(value = ["service"])],
)
/**
 * The id starts at 0, so Room generates a new key on insert.
 */
data class RoomServiceFlight(

    var service: String? = null,

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    var flightAirline: String? = null,

    var flightNumber: String? = null,

    var flightOrigin: String? = null,

    )
