/*
 * Finds a Parameter row by its id, with null when nothing matches, and empties the table in one
 * call; inserts and updates come from DaoBase.
 */
package nexus.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.client.RoomParameter

@Dao
interface DaoParameter : DaoBase<RoomParameter> {
    @Query("SELECT * FROM Parameter WHERE id = :id LIMIT 1")
    fun get(id: Long): RoomParameter?

    @Query("DELETE FROM Parameter")
    fun deleteAll()
}
