/*
 * Reads one location row for a service by matching the service column, returning null when none
 * exists; deleteAll wipes the location rows of every service.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceLocation

@Dao interface DaoServiceLocation : DaoBase<RoomServiceLocation> {
    @Query("SELECT * FROM ServiceLocation WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceLocation?

    @Query("DELETE FROM ServiceLocation")
    fun deleteAll()
}
