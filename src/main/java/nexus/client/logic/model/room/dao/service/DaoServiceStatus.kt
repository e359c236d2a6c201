package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceStatus

@Dao interface DaoServiceStatus : DaoBase<RoomServiceStatus> {
    /**
     * Returns null when no status row exists for this service.
     */
    @Query("SELECT * FROM ServiceStatus WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceStatus?

    @Query("DELETE FROM ServiceStatus")
    fun deleteAll()
}
