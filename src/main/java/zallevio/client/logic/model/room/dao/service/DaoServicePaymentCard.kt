/*
 * Room DAO for `ServicePaymentCard`: it fetches at most one card row by its `payment` value,
 * returning null when none matches, and can clear the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCard

@Dao
interface DaoServicePaymentCard : DaoBase<RoomServicePaymentCard> {
    @Query("SELECT * FROM ServicePaymentCard WHERE payment = :id LIMIT 1")
    suspend fun get(id: Int?): RoomServicePaymentCard?

    @Query("DELETE FROM ServicePaymentCard")
    suspend fun deleteAll()
}
