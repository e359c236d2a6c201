package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceRequestBy

@Dao interface DaoServiceRequestBy : DaoBase<RoomServiceRequestBy> {
    /**
     * Keyed by the service column; null when nothing was stored for this service.
     */
    @Query("SELECT * FROM ServiceRequestBy WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceRequestBy?

    @Query("DELETE FROM ServiceRequestBy")
    fun deleteAll()
}
