/*
 * Declares Room queries for promo rows. get returns at most one row whose service column equals
 * the argument, and deleteAll empties the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePromo

@Dao
interface DaoServicePromo : DaoBase<RoomServicePromo>{

    @Query("SELECT * FROM ServicePromo WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServicePromo?

    @Query("DELETE FROM ServicePromo")
    suspend fun deleteAll()
}
