/*
 * Declares Room queries for the ServiceCurrency table on top of the shared DaoBase operations.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceCurrency

@Dao
interface DaoServiceCurrency : DaoBase<RoomServiceCurrency> {

    /**
     * Matches the argument against service and returns null when no row matches.
     */
    @Query("SELECT * FROM ServiceCurrency WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceCurrency?

    @Query("DELETE FROM ServiceCurrency")
    suspend fun deleteAll()

}
