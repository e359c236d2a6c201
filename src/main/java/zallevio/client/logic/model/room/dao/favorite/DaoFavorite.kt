/*
 * Room access to the Favorite table: get streams every row, and deleteAndInsert replaces the
 * table's whole contents with a new list.
 */
package zallevio.client.logic.model.room.dao.favorite

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.favorite.RoomFavorite

import kotlinx.coroutines.flow.Flow

@Dao
interface DaoFavorite: DaoBase<RoomFavorite>
{
    /**
     * One transaction, so a failed insert also rolls back the delete.
     */
    @Transaction
    suspend fun deleteAndInsert(entity: List<RoomFavorite>)
    {
        deleteAll()
        insert(entity)
    }

    @Query("DELETE FROM Favorite")
    suspend fun deleteAll()

    @Query("SELECT * FROM Favorite")
    fun get(): Flow<List<RoomFavorite>>
}
