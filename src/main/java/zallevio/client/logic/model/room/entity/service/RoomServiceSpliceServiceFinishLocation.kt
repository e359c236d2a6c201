/*
 * Stores the finish location of a splice service as a Room row that takes its fields from
 * RoomServiceAddress, overriding every property and passing each one on to that base constructor.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import zallevio.client.logic.model.room.entity.service.common.RoomServiceAddress

/**
 * This links by service rather than id to ServiceSpliceService, so deleting that splice row
 * removes these rows, and so does deleting the RoomService above it through that row's own
 * cascade.
 */
@Entity(
    tableName = "ServiceSpliceServiceFinishLocation",
    indices = [Index("service")],
    foreignKeys = [
        ForeignKey(
            entity = RoomServiceSpliceService::class,
            parentColumns = ["service"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
)
data class RoomServiceSpliceServiceFinishLocation(
    override var service: String? = null,
    @PrimaryKey
    override var id: String = "",
    override var latitude: Double? = null,
    override var longitude: Double? = null,
    override var mainText: String? = null,
    override var onRoute: Boolean? = null,
    override var price: Double? = null,
    override var secondaryText: String? = null,
) : RoomServiceAddress(service, id, latitude, longitude, mainText, onRoute, price, secondaryText)
