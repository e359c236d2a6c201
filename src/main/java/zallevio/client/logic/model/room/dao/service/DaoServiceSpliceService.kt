/*
 * Declares Room queries for ServiceSpliceService rows on top of DaoBase's shared operations.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService

@Dao
interface DaoServiceSpliceService :
    DaoBase<RoomServiceSpliceService> {

    /**
     * Matches the argument against the service column and returns null when no row matches.
     */
    @Query("SELECT * FROM ServiceSpliceService WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceSpliceService?

    @Query("DELETE FROM ServiceSpliceService")
    suspend fun deleteAll()
}
