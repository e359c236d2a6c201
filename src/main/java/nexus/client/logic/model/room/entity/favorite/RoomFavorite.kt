package nexus.client.logic.model.room.entity.favorite

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomFavorite(
    @PrimaryKey
    var id: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mainText: String? = null,
    var secondaryText: String? = null,
    var alias: String? = null
)
