/*
 * Lists the contacts stored under one destination value; the id may be null, but NULL never equals
 * a column in SQL, so a null id yields no rows. deleteAll clears contacts of every destination.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact

@Dao interface DaoServiceDestinationContact : DaoBase<RoomServiceDestinationContact> {
    @Query("SELECT * FROM ServiceDestinationContact WHERE destination = :id")
    fun get(id: String?): List<RoomServiceDestinationContact>?

    @Query("DELETE FROM ServiceDestinationContact")
    fun deleteAll()
}
