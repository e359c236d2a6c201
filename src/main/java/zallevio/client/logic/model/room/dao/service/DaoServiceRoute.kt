/*
 * Adds two Room queries for ServiceRoute rows on top of DaoBase: fetch one row by its service
 * value, and clear the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceRoute

@Dao
interface DaoServiceRoute: DaoBase<RoomServiceRoute>{
    @Query("SELECT * FROM ServiceRoute WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceRoute?

    @Query("DELETE FROM ServiceRoute")
    suspend fun deleteAll()
}
