/*
 * Adds two queries for the ServicePickupPlaceZone table to the shared DaoBase operations: get
 * returns the first row whose pickup equals id, or null, and deleteAll empties the table.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone

@Dao
public interface DaoServicePickupPlaceZone : DaoBase<RoomServicePickupPlaceZone> {
    /**
     * A null id binds NULL, which never equals pickup in SQL, so the result is null.
     */
    @Query("SELECT * FROM ServicePickupPlaceZone WHERE pickup = :id LIMIT 1")
    suspend fun get(id: String?): RoomServicePickupPlaceZone?

    @Query("DELETE FROM ServicePickupPlaceZone")
    suspend fun deleteAll()
}
