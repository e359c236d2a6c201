/*
 * Room entity for table ServiceVehicle, linked by its service column to RoomService.id; deleting a
 * service row cascades to delete its vehicle rows.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ServiceVehicle",
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("service"),
            onDelete = ForeignKey.CASCADE),
    ],
    indices = [
        Index("service"),
    ]
)
data class RoomServiceVehicle(

    var service: String? = null,

    @PrimaryKey
    var id: Long = 0L,

    var colorHex: String? = null,
    var layerOneUrl: String? = null,
    var layerTwoUrl: String? = null,
    var licensePlate: String? = null,
    var make: String? = null,
    var model: String? = null,
    var vehicleType: String? = null,
    var vehicleTypeId: Int? = null,

    )
