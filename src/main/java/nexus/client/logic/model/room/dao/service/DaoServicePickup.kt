package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePickup

@Dao interface DaoServicePickup : DaoBase<RoomServicePickup> {
    /**
     * Returns null when no pickup row exists for this service.
     */
    @Query("SELECT * FROM ServicePickup WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServicePickup?

    @Query("DELETE FROM ServicePickup")
    fun deleteAll()
}
