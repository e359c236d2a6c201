/*
 * Adds two queries for the ServicePickupPlaceZoneEntrance table to the shared DaoBase operations:
 * get finds a row by its pickup column, and deleteAll removes every row.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance

@Dao
interface DaoServicePickupPlaceZoneEntrance : DaoBase<RoomServicePickupPlaceZoneEntrance> {
    /**
     * Only the first matching row is returned. No match, or a null id, gives null.
     */
    @Query("SELECT * FROM ServicePickupPlaceZoneEntrance WHERE pickup = :id LIMIT 1")
    suspend fun get(id: String?): RoomServicePickupPlaceZoneEntrance?

    @Query("DELETE FROM ServicePickupPlaceZoneEntrance")
    suspend fun deleteAll()
}
