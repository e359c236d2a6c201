/*
 * Room DAO for the ServicePickup table. It extends DaoBase with a single-row lookup by service and
 * a delete that clears the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePickup

@Dao
interface DaoServicePickup: DaoBase<RoomServicePickup> {

    /**
     * LIMIT 1 gives the first matching row, or null when no row has that service.
     */
    @Query("SELECT * FROM ServicePickup WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServicePickup?

    @Query("DELETE FROM ServicePickup")
    suspend fun deleteAll()
}
