/*
 * Holds the name parts of whoever requested a service as a Room row keyed by id and tied to a
 * parent RoomService row through its service column.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the parent RoomService row also deletes its rows here.
 */
@Entity(
    tableName = "ServiceRequestBy",
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("service")],
)
data class RoomServiceRequestBy(
    var service: String? = null,

    @PrimaryKey
    var id: String = "",

    var firstLastName: String? = null,

    var firstName: String? = null,

    var secondLastName: String? = null,
)
