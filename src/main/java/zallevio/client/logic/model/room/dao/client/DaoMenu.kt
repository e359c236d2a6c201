/*
 * Declares Menu table queries: a suspending lookup by id that returns null when no row matches,
 * and a delete of every row.
 */
package zallevio.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.client.RoomMenu

@Dao
interface DaoMenu : DaoBase<RoomMenu> {
    @Query("SELECT * FROM Menu WHERE id = :id")
    suspend fun get(id: Long): RoomMenu?

    @Query("DELETE FROM Menu")
    suspend fun deleteAll()
}
