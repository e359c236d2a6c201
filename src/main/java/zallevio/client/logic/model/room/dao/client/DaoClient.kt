/*
 * Declares the reads and writes on the Client table: one observable row plus bulk delete and bulk
 * name update.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.client.RoomClient

import kotlinx.coroutines.flow.Flow

@Dao
interface DaoClient : DaoBase<RoomClient> {
    @Query("SELECT * FROM Client LIMIT 1")
    fun get(): Flow<RoomClient?>

    @Query("DELETE FROM Client")
    suspend fun deleteAll()

    /**
     * There is no WHERE clause, so every row in Client gets both names.
     */
    @Query("UPDATE Client SET firstName = :name, firstLastName = :lastName")
    suspend fun updateClient(name: String, lastName: String)
}
