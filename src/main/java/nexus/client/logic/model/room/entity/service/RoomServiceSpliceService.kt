/*
 * Room table row for a splice service, keyed by a mutable Long id with an optional short id.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class RoomServiceSpliceService(
        var service: String? = null,
        @PrimaryKey
        var id: Long = 0,
        var shortId: Int? = null,
        @Ignore
        var finishLocation: RoomServiceSpliceServiceFinishLocation? = null
)
