/*
 * Lists every contact stored under one pickup value, with no row limit; a null id matches nothing
 * in SQL and gives an empty list, and deleteAll clears contacts for all pickups.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePickupContact

@Dao interface DaoServicePickupContact : DaoBase<RoomServicePickupContact> {
    @Query("SELECT * FROM ServicePickupContact WHERE pickup = :id")
    fun get(id: String?): List<RoomServicePickupContact>?

    @Query("DELETE FROM ServicePickupContact")
    fun deleteAll()
}
