/*
 * Declares the Room DAO for `ServicePayment`; on top of DaoBase, it fetches the single payment row
 * for a service key and empties the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePayment

@Dao
interface DaoServicePayment : DaoBase<RoomServicePayment> {
    @Query("SELECT * FROM ServicePayment WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServicePayment?

    @Query("DELETE FROM ServicePayment")
    suspend fun deleteAll()
}
