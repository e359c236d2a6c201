/*
 * Looks up one Menu row by its id, returning null when none matches, and clears the whole table;
 * all writes are inherited from DaoBase.
 */
package nexus.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.client.RoomMenu

@Dao
interface DaoMenu : DaoBase<RoomMenu> {
    @Query("SELECT * FROM Menu WHERE id = :id LIMIT 1")
    fun get(id: Long): RoomMenu?

    @Query("DELETE FROM Menu")
    fun deleteAll()
}
