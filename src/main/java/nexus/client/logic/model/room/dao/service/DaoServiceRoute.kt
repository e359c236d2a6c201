package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceRoute

@Dao interface DaoServiceRoute : DaoBase<RoomServiceRoute> {
    /**
     * Only one route row is read even if several share the service.
     */
    @Query("SELECT * FROM ServiceRoute WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceRoute?

    @Query("DELETE FROM ServiceRoute")
    fun deleteAll()
}
