/*
 * Defines a Room-stored pickup address that gets its stored columns from RoomServiceAddress by
 * passing each overriding property to the base constructor. Four related values are carried in
 * memory only.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress

@Entity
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
) : RoomServiceAddress(service, id, latitude, longitude, mainText, onRoute, price, secondaryText)
