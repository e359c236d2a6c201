/*
 * Fetches one place zone row by the pickup column, returning null when none matches or the id is
 * null, since NULL equals nothing in SQL; deleteAll clears the table.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZone

@Dao interface DaoServicePickupPlaceZone : DaoBase<RoomServicePickupPlaceZone> {
    @Query("SELECT * FROM ServicePickupPlaceZone WHERE pickup = :id LIMIT 1")
    fun get(id: String?): RoomServicePickupPlaceZone?

    @Query("DELETE FROM ServicePickupPlaceZone")
    fun deleteAll()
}
