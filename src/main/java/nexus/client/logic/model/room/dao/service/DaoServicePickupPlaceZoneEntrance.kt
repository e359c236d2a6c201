/*
 * Reads the entrance row stored under a pickup value, taking only the first match; a null id never
 * equals the column in SQL, so the result is null. deleteAll removes entrances of every pickup.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance

@Dao interface DaoServicePickupPlaceZoneEntrance : DaoBase<RoomServicePickupPlaceZoneEntrance> {
    @Query("SELECT * FROM ServicePickupPlaceZoneEntrance WHERE pickup = :id LIMIT 1")
    fun get(id: String?): RoomServicePickupPlaceZoneEntrance?

    @Query("DELETE FROM ServicePickupPlaceZoneEntrance")
    fun deleteAll()
}
