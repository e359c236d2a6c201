/*
 * Stores the service type attached to one RoomService row through the service column. It holds
 * limits on cargo photos and destinations, plus cargo, courier and add-destination flags.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Rows go when their RoomService is deleted; a null service is never checked against RoomService.
 */
@Entity(
    tableName = "ServiceType",
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["service"])]
)
/**
 * id is a plain primary key, not generated, so it comes from the caller, and two types with the
 * same id cannot both be kept, even under different services.
 */
data class RoomServiceType(
    var service: String? = null,

    @PrimaryKey
    var id: Int = 0,

    var cargoPhotoMax: Int? = null,

    var cargoPhotoMin: Int? = null,

    var description: String? = null,

    var destinationsMax: Int? = null,

    var destinationsMin: Int? = null,

    var isCargo: Boolean? = null,

    var isCourier: Boolean? = null,

    var isRestrictedAddNewDestination: Boolean? = null,

    var name: String? = null
)
