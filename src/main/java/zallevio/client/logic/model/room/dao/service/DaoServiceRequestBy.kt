/*
 * Declares the request-by DAO, which looks up one row by service and wipes the table, on top of
 * DaoBase.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy

@Dao
interface DaoServiceRequestBy: DaoBase<RoomServiceRequestBy> {
    /**
     * The id argument is matched against the service column.
     */
    @Query("SELECT * FROM ServiceRequestBy WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceRequestBy?

    @Query("DELETE FROM ServiceRequestBy")
    suspend fun deleteAll()
}
