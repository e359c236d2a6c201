/*
 * Declares the ServiceCompany queries on top of the inherited DaoBase operations: one removes
 * every row, and one fetches a single row by its service value.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceCompany

@Dao
interface DaoServiceCompany : DaoBase<RoomServiceCompany> {

    @Query("DELETE FROM ServiceCompany")
    suspend fun deleteAll()

    @Query("SELECT * FROM ServiceCompany WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceCompany?
}
