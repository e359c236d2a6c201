/*
 * Reads one favorite address by the pickup column, so only the first matching row comes back; a
 * null id never matches in SQL and returns null. deleteAll empties the table for every pickup.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress

@Dao interface DaoServicePickupFavoriteAddress : DaoBase<RoomServicePickupFavoriteAddress> {
    @Query("SELECT * FROM ServicePickupFavoriteAddress WHERE pickup = :id LIMIT 1")
    fun get(id: String?): RoomServicePickupFavoriteAddress?

    @Query("DELETE FROM ServicePickupFavoriteAddress")
    fun deleteAll()
}
