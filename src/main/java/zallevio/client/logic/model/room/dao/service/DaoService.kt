/*
 * Room access to the Service table: deleteAll empties it, and get streams one row loaded as
 * RoomServiceComplete, or null when empty.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomService
import zallevio.client.logic.model.room.entity.service.complete.RoomServiceComplete

import kotlinx.coroutines.flow.Flow

@Dao
interface DaoService: DaoBase<RoomService>
{
    @Query("DELETE FROM Service")
    suspend fun deleteAll()

    /**
     * With no ORDER BY, which row is returned is unspecified when the table holds several.
     */
    @Query("SELECT * FROM Service LIMIT 1")
    @Transaction
    fun get(): Flow<RoomServiceComplete?>
}
