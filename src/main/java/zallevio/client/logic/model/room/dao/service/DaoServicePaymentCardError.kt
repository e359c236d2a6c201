/*
 * Room DAO for `ServicePaymentCardError`: it returns at most one error row for a `payment` value,
 * or null; a null argument is compared with = and so matches no row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError

@Dao
interface DaoServicePaymentCardError : DaoBase<RoomServicePaymentCardError> {
    @Query("SELECT * FROM ServicePaymentCardError WHERE payment = :id LIMIT 1")
    suspend fun get(id: Int?): RoomServicePaymentCardError?

    @Query("DELETE FROM ServicePaymentCardError")
    suspend fun deleteAll()
}
