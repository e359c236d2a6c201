/*
 * Room access to ServiceCargoInfo: deleteAll empties the table, and get does a one-shot suspend
 * lookup by the service column.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo

@Dao
interface DaoServiceCargoInfo: DaoBase<RoomServiceCargoInfo>
{
    @Query("DELETE FROM ServiceCargoInfo")
    suspend fun deleteAll()

    /**
     * Null when no row matches id.
     */
    @Query("SELECT * FROM ServiceCargoInfo WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceCargoInfo?
}
