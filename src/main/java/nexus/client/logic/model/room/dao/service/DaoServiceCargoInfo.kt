package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceCargoInfo

@Dao interface DaoServiceCargoInfo : DaoBase<RoomServiceCargoInfo> {
    /**
     * Matches on the service column, not the row key; null when the service has none.
     */
    @Query("SELECT * FROM ServiceCargoInfo WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceCargoInfo?

    @Query("DELETE FROM ServiceCargoInfo")
    fun deleteAll()
}
