package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation

@Dao interface DaoServiceSpliceServiceFinishLocation : DaoBase<RoomServiceSpliceServiceFinishLocation> {
    /**
     * Looked up by the parent service; null when no finish location was saved for it.
     */
    @Query("SELECT * FROM ServiceSpliceServiceFinishLocation WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceSpliceServiceFinishLocation?

    @Query("DELETE FROM ServiceSpliceServiceFinishLocation")
    fun deleteAll()
}
