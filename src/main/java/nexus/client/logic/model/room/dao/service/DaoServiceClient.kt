package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceClient

@Dao interface DaoServiceClient : DaoBase<RoomServiceClient> {
    /**
     * One row per service is read; extra rows with the same service are ignored.
     */
    @Query("SELECT * FROM ServiceClient WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceClient?

    @Query("DELETE FROM ServiceClient")
    fun deleteAll()
}
