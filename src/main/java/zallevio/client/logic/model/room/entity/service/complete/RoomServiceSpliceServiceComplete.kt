/*
 * Room result type that joins a splice service row with its finish location.
 */
package zallevio.client.logic.model.room.entity.service.complete

import androidx.room.Embedded
import androidx.room.Relation
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation

/**
 * The link here is service column to service column rather than id, so the finish location is
 * looked up by the splice row's service value; it stays null when none matches.
 */
data class RoomServiceSpliceServiceComplete(
    @Embedded val spliceService: RoomServiceSpliceService,
    @Relation(parentColumn = "service", entityColumn = "service")
    val finishLocation: RoomServiceSpliceServiceFinishLocation? = null
)
