/*
 * Room entity for cargo details tagged with a service string: description, helper and level
 * counts, and photos.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room can store the photos list only through a registered type converter.
 */
@Entity
data class RoomServiceCargoInfo(
    var service: String? = null,
    @PrimaryKey val id: Long = 0L,
    var description: String? = null,
    var noHelpers: Int? = null,
    var noLevelDestination: Int? = null,
    var noLevelOrigin: Int? = null,
    var photos: List<String>? = null
)
