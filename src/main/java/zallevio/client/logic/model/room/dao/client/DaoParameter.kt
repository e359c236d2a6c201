/*
 * Declares Parameter table queries: a suspending lookup by id, null when absent, and a suspending
 * delete that empties the table.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.client.RoomParameter

@Dao
interface DaoParameter : DaoBase<RoomParameter> {
    @Query("SELECT * FROM Parameter WHERE id = :id")
    suspend fun get(id: Long): RoomParameter?

    @Query("DELETE FROM Parameter")
    suspend fun deleteAll()
}
