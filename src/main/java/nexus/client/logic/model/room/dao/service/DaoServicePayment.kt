/*
 * Fetches the payment row of a service by its service column, null when no payment is stored, and
 * clears the payment rows of all services with deleteAll.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePayment

@Dao interface DaoServicePayment : DaoBase<RoomServicePayment> {
    @Query("SELECT * FROM ServicePayment WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServicePayment?

    @Query("DELETE FROM ServicePayment")
    fun deleteAll()
}
