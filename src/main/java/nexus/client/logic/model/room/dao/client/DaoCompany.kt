/*
 * Reads the first Company row, or null when the table is empty, and can clear the table; insert,
 * update and delete come from DaoBase.
 */
package nexus.client.logic.model.room.dao.client

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.client.RoomCompany

@Dao
interface DaoCompany : DaoBase<RoomCompany> {
    @Query("SELECT * FROM Company LIMIT 1")
    fun get(): RoomCompany?

    @Query("DELETE FROM Company")
    fun deleteAll()
}
