/*
 * Fetches the driver row tied to a service through the service column, null when there is none,
 * and removes all driver rows of every service with deleteAll.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceDriver

@Dao interface DaoServiceDriver : DaoBase<RoomServiceDriver> {
    @Query("SELECT * FROM ServiceDriver WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceDriver?

    @Query("DELETE FROM ServiceDriver")
    fun deleteAll()
}
