/*
 * Adds two Room queries for ServiceClient to DaoBase: one fetches the first row whose service
 * column matches, or null when none does, and one deletes every row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceClient

@Dao
interface DaoServiceClient : DaoBase<RoomServiceClient>
{
    @Query("SELECT * FROM ServiceClient WHERE service = :id LIMIT 1")
    suspend fun get(id : String): RoomServiceClient?

    @Query("DELETE FROM ServiceClient")
    suspend fun deleteAll()
}
