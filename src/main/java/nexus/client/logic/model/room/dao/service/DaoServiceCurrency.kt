package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceCurrency

@Dao interface DaoServiceCurrency : DaoBase<RoomServiceCurrency> {
    /**
     * Keyed by the service column; with several matches, which row comes back is unspecified.
     */
    @Query("SELECT * FROM ServiceCurrency WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceCurrency?

    @Query("DELETE FROM ServiceCurrency")
    fun deleteAll()
}
