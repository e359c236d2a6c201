/*
 * Declares Room queries for ServiceLocation rows on top of DaoBase: one clears the table, and one
 * fetches the first row whose service column equals the given id.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceLocation

@Dao
interface DaoServiceLocation : DaoBase<RoomServiceLocation> {
    @Query("DELETE FROM ServiceLocation")
    suspend fun deleteAll()

    @Query("SELECT * FROM ServiceLocation WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceLocation?
}
