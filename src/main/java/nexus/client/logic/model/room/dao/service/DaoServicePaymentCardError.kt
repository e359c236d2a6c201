package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCardError

@Dao interface DaoServicePaymentCardError : DaoBase<RoomServicePaymentCardError> {
    /**
     * A null id binds as NULL, which never equals payment, so the result is null.
     */
    @Query("SELECT * FROM ServicePaymentCardError WHERE payment = :id LIMIT 1")
    fun get(id: Int?): RoomServicePaymentCardError?

    @Query("DELETE FROM ServicePaymentCardError")
    fun deleteAll()
}
