package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceService

@Dao interface DaoServiceSpliceService : DaoBase<RoomServiceSpliceService> {
    /**
     * Matches on the service column; returns null when the service has no such row stored.
     */
    @Query("SELECT * FROM ServiceSpliceService WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceSpliceService?

    @Query("DELETE FROM ServiceSpliceService")
    fun deleteAll()
}
