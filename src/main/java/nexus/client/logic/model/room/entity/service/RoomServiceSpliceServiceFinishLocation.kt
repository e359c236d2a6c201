/*
 * Room table row for a splice service's finish location, keyed by a String id, which reuses the
 * RoomServiceAddress shape.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey
import nexus.client.logic.model.room.entity.service.common.RoomServiceAddress

/**
 * Every property overrides its RoomServiceAddress counterpart and is also passed to the parent
 * constructor, so both start with the same values.
 */
@Entity
data class RoomServiceSpliceServiceFinishLocation(
        override var service: String? = null,
        @PrimaryKey
        override var id: String = "",
        override var latitude: Double? = null,
        override var longitude: Double? = null,
        override var mainText: String? = null,
        override var onRoute: Boolean? = null,
        override var price: Double? = null,
        override var secondaryText: String? = null
): RoomServiceAddress(service, id, latitude, longitude, mainText, onRoute, price, secondaryText)
