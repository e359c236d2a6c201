/*
 * Reads the promo row of a service by its service column, null when no promo is stored, and
 * deletes the promo rows of every service with deleteAll.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePromo

@Dao interface DaoServicePromo : DaoBase<RoomServicePromo> {
    @Query("SELECT * FROM ServicePromo WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServicePromo?

    @Query("DELETE FROM ServicePromo")
    fun deleteAll()
}
