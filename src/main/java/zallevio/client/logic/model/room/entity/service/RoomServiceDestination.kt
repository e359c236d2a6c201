/*
 * Maps one service destination to a ServiceDestination row, passing its address fields up to
 * RoomServiceAddress and holding its contacts and favorite address only in memory.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import zallevio.client.logic.model.room.entity.service.common.RoomServiceAddress

/**
 * Deleting the parent RoomService cascades to its destinations; service is indexed for that
 * lookup.
 */
@Entity(
    tableName = "ServiceDestination",
    foreignKeys = [
        (ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE
        ))
    ],
    indices = [Index("service")]
)

/**
 * The Ignore fields get no column; their rows sit in child tables pointing at this id.
 */
data class RoomServiceDestination(
    override var service: String? = null,
    @PrimaryKey
    override var id: String = "",
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    override var mainText: String? = null,
    override var onRoute: Boolean? = null,
    override var price: Double? = null,
    override var secondaryText: String? = null,
    @Ignore
    var contacts: List<RoomServiceDestinationContact>? = null,
    @Ignore
    var favoriteAddress: RoomServiceDestinationFavoriteAddress? = null,
) : RoomServiceAddress(service, id, latitude, longitude, mainText, onRoute, price, secondaryText)
