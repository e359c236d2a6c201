/*
 * Keeps a short history of locations in which the highest id counts as newest. get returns that
 * newest row, or null when the table is empty.
 */
package nexus.client.logic.model.room.dao.location

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.location.RoomLocation

@Dao
interface DaoLocation : DaoBase<RoomLocation> {
    @Query("DELETE FROM Location")
    fun deleteAll()

    /**
     * Stores the new location and keeps only the five newest rows.
     */
    @Transaction
    fun deleteAndInsert(element: RoomLocation) {
        // The insert must run before deleteOld, so that the new row counts among the five that are
        // kept.
        insert(element)
        deleteOld()
    }

    /**
     * With seven rows holding ids 1 to 7, the subquery keeps ids 3 to 7 and the statement deletes
     * ids 1 and 2.
     */
    @Query("DELETE FROM Location WHERE id NOT IN (SELECT id FROM Location ORDER BY id DESC LIMIT 5)")
    fun deleteOld()

    @Query("SELECT * FROM Location ORDER BY id DESC LIMIT 1")
    fun get(): RoomLocation?
}
