/*
 * Looks up card data by the integer payment column, not by service; a null id binds as NULL and
 * matches nothing in SQL, so get then returns null.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCard

@Dao interface DaoServicePaymentCard : DaoBase<RoomServicePaymentCard> {
    @Query("SELECT * FROM ServicePaymentCard WHERE payment = :id LIMIT 1")
    fun get(id: Int?): RoomServicePaymentCard?

    @Query("DELETE FROM ServicePaymentCard")
    fun deleteAll()
}
