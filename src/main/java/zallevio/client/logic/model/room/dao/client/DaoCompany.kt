/*
 * Declares the Company table queries: a Flow of one row, or null when the table is empty, and a
 * suspending delete of every row.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.client.RoomCompany

import kotlinx.coroutines.flow.Flow

@Dao
interface DaoCompany : DaoBase<RoomCompany> {
    @Query("SELECT * FROM Company LIMIT 1")
    fun get(): Flow<RoomCompany?>

    @Query("DELETE FROM Company")
    suspend fun deleteAll()
}
