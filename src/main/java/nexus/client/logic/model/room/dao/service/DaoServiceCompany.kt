/*
 * Reads the company row linked to a service through its service column rather than the row key,
 * null when missing, and deletes every ServiceCompany row at once.
 */
package nexus.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomServiceCompany

@Dao interface DaoServiceCompany : DaoBase<RoomServiceCompany> {
    @Query("SELECT * FROM ServiceCompany WHERE service = :id LIMIT 1")
    fun get(id: String): RoomServiceCompany?

    @Query("DELETE FROM ServiceCompany")
    fun deleteAll()
}
