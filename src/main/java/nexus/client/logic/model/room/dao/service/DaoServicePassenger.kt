/*
 * Returns all passenger rows of a service as a list, with no row limit and an empty list when none
 * match; deleteAll clears the passengers of every service together.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePassenger

@Dao interface DaoServicePassenger : DaoBase<RoomServicePassenger> {
    @Query("SELECT * FROM ServicePassenger WHERE service = :id")
    fun get(id: String): List<RoomServicePassenger>?

    @Query("DELETE FROM ServicePassenger")
    fun deleteAll()
}
