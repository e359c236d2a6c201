/*
 * Returns every destination row of a service, not just one, since the query has no limit; no
 * matches give an empty list, and deleteAll clears destinations for all services.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceDestination

@Dao interface DaoServiceDestination : DaoBase<RoomServiceDestination> {
    @Query("SELECT * FROM ServiceDestination WHERE service = :id")
    fun get(id: String): List<RoomServiceDestination>?

    @Query("DELETE FROM ServiceDestination")
    fun deleteAll()
}
