/*
 * Declares Room queries for ServiceFlight rows on top of the shared DaoBase operations: fetching
 * one row by its service value and deleting every row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceFlight

@Dao
interface DaoServiceFlight : DaoBase<RoomServiceFlight> {
    @Query("SELECT * FROM ServiceFlight WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceFlight?
    
    @Query("DELETE FROM ServiceFlight")
    suspend fun deleteAll()
}
