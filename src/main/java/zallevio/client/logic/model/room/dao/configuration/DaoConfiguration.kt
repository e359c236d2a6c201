/*
 * Declares the Room queries for the Configuration table, where rows are looked up by their code
 * column. deleteAndInsert swaps the whole table in one transaction, so readers of getAll never see
 * it half replaced.
 */
package zallevio.client.logic.model.room.dao.configuration

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoConfiguration:DaoBase<RoomConfiguration> {

    @Transaction
    suspend fun deleteAndInsert(entities: List<RoomConfiguration>) {
        // Clears the table first so that codes missing from the new list do not survive.
        deleteAll()
        insert(entities)
    }

    @Query("DELETE FROM Configuration")
    suspend fun deleteAll()

    /**
     * Returns null when no row has this code.
     */
    @Query("SELECT * FROM Configuration WHERE code = :id")
    suspend fun get(id: String): RoomConfiguration?

    @Query("SELECT * FROM Configuration")
    fun getAll(): Flow<List<RoomConfiguration>>

}
