/*
 * Stores one pickup point of a service as a Room row. The shared address columns are declared on
 * RoomServiceAddress, and this class passes their values to it through its constructor.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import zallevio.client.logic.model.room.entity.service.common.RoomServiceAddress

/**
 * Each row points at a RoomService id through its service column, so deleting that service deletes
 * its pickups; the index on service supports that lookup.
 */
@Entity(
    tableName = "ServicePickup",
    foreignKeys = [ForeignKey(
        entity = RoomService::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("service"),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("service")]
)
data class RoomServicePickup(

    override var service: String? = null,
    @PrimaryKey override var id: String = "",
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    override var mainText: String? = null,
    override var onRoute: Boolean? = null,
    override var price: Double? = null,
    override var secondaryText: String? = null,


    @Ignore var contacts: List<RoomServicePickupContact>? = null,
    @Ignore var placeZone: RoomServicePickupPlaceZone? = null,
    @Ignore var entrance: RoomServicePickupPlaceZoneEntrance? = null,
    @Ignore var favoriteAddress: RoomServicePickupFavoriteAddress? = null

) : RoomServiceAddress(
    service = service,
    id = id,
    latitude = latitude,
    longitude = longitude,
    mainText = mainText,
    onRoute = onRoute,
    price = price,
    secondaryText = secondaryText
)
