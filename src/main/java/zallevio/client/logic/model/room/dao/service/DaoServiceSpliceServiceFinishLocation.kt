/*
 * Declares Room queries for ServiceSpliceServiceFinishLocation rows, adding a single-row lookup
 * and a table wipe to DaoBase's operations.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation

@Dao
interface DaoServiceSpliceServiceFinishLocation :
    DaoBase<RoomServiceSpliceServiceFinishLocation> {

    /**
     * The id argument is matched against service, giving at most one row, or null if none matches.
     */
    @Query("SELECT * FROM ServiceSpliceServiceFinishLocation WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceSpliceServiceFinishLocation?

    @Query("DELETE FROM ServiceSpliceServiceFinishLocation")
    suspend fun deleteAll()
}
