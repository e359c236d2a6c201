package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceFlight

@Dao interface DaoServiceFlight : DaoBase<RoomServiceFlight> {
    /**
     * Keyed by the service column; returns null when the service has no flight row.
     */
    @Query("SELECT * FROM ServiceFlight WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceFlight?

    @Query("DELETE FROM ServiceFlight")
    fun deleteAll()
}
