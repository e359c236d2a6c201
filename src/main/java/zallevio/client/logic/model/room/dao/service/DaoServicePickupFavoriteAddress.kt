/*
 * Room DAO for the ServicePickupFavoriteAddress table. It extends DaoBase with a lookup by pickup
 * and a delete of all rows.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress

@Dao
interface DaoServicePickupFavoriteAddress: DaoBase<RoomServicePickupFavoriteAddress> {

    /**
     * Returns the first matching row or null. A null id matches no row in SQL, so it also gives
     * null.
     */
    @Query("SELECT * FROM ServicePickupFavoriteAddress WHERE pickup = :id LIMIT 1")
    suspend fun get(id: String?): RoomServicePickupFavoriteAddress?

    @Query("DELETE FROM ServicePickupFavoriteAddress")
    suspend fun deleteAll()
}
