package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceVehicle

@Dao interface DaoServiceVehicle : DaoBase<RoomServiceVehicle> {
    /**
     * Null when no vehicle row is stored for this service.
     */
    @Query("SELECT * FROM ServiceVehicle WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceVehicle?

    @Query("DELETE FROM ServiceVehicle")
    fun deleteAll()
}
