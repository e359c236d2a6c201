/*
 * Keeps one stored device. deleteAndInsert clears the table and inserts the new device in one
 * transaction, and get returns any single row, or null when the table is empty.
 */
package nexus.client.logic.model.room.dao.device

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.device.RoomDevice

@Dao
interface DaoDevice : DaoBase<RoomDevice> {
    @Query("DELETE FROM Device")
    fun deleteAll()

    @Transaction
    fun deleteAndInsert(device: RoomDevice) {
        deleteAll()
        insert(device)
    }

    @Query("SELECT * FROM Device LIMIT 1")
    fun get(): RoomDevice?
}
