/*
 * Room entity for a service destination address. Its persisted columns are passed up to the
 * RoomServiceAddress base constructor, while its contacts and favorite address are kept in memory
 * only.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress

@Entity
data class RoomServiceDestination(
    override var service: String? = null,
    @PrimaryKey override var id: String = "",
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    override var mainText: String? = null,
    override var onRoute: Boolean? = null,
    override var price: Double? = null,
    override var secondaryText: String? = null,
    @Ignore var contacts: MutableList<RoomServiceDestinationContact>? = null,
    @Ignore var favoriteAddress: RoomServiceDestinationFavoriteAddress? = null
) : RoomServiceAddress(
    service,
    id,
    latitude,
    longitude,
    mainText,
    onRoute,
    price,
    secondaryText
)
