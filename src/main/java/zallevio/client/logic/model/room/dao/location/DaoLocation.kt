/*
 * Room access to the Location table, kept as a history ordered by id: get streams the row with the
 * highest id, or null when the table is empty.
 */
package zallevio.client.logic.model.room.dao.location

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.location.RoomLocation

import kotlinx.coroutines.flow.Flow

@Dao
interface DaoLocation: DaoBase<RoomLocation>
{
    @Transaction
    suspend fun deleteAndInsert(entity: RoomLocation)
    {
        // Trimming runs before the insert, so the table can hold up to 51 rows afterwards.
        deleteOld()
        insert(entity)
    }

    @Query("DELETE FROM Location")
    suspend fun deleteAll()

    // Keeps only the 50 most recent locations
    @Query("DELETE FROM Location WHERE id NOT IN (SELECT id FROM Location ORDER BY id DESC LIMIT 50)")
    suspend fun deleteOld()

    @Query("SELECT * FROM Location ORDER BY id DESC LIMIT 1")
    fun get(): Flow<RoomLocation?>
}
