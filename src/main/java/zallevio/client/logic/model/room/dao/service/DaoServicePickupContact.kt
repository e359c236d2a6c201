/*
 * Room DAO for the ServicePickupContact table. On top of DaoBase it fetches all contacts of one
 * pickup or clears the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePickupContact

@Dao
interface DaoServicePickupContact: DaoBase<RoomServicePickupContact> {

    /**
     * There is no LIMIT, so every contact whose pickup equals id comes back.
     */
    @Query("SELECT * FROM ServicePickupContact WHERE pickup = :id")
    suspend fun get(id: String?): List<RoomServicePickupContact>?

    @Query("DELETE FROM ServicePickupContact")
    suspend fun deleteAll()
}
