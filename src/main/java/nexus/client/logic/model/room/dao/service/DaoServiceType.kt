/*
 * Looks up the type row of a service through the service column, returning null when missing, and
 * clears the type rows of all services with deleteAll.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceType

@Dao interface DaoServiceType : DaoBase<RoomServiceType> {
    @Query("SELECT * FROM ServiceType WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceType?

    @Query("DELETE FROM ServiceType")
    fun deleteAll()
}
