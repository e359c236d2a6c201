/*
 * Declares the Room DAO for ServiceDestinationFavoriteAddress. It adds a lookup by destination and
 * a clear-all on top of the shared DaoBase operations.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress

@Dao
interface DaoServiceDestinationFavoriteAddress :
    DaoBase<RoomServiceDestinationFavoriteAddress> {
    /**
     * LIMIT 1 returns at most the first matching row, or null when none match. A null id never
     * matches, because = NULL is never true.
     */
    @Query("SELECT * FROM ServiceDestinationFavoriteAddress WHERE destination = :id LIMIT 1")
    suspend fun get(id: String?): RoomServiceDestinationFavoriteAddress?

    @Query("DELETE FROM ServiceDestinationFavoriteAddress")
    suspend fun deleteAll()
}
