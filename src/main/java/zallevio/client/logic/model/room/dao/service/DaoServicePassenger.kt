/*
 * Declares Room queries on ServicePassenger, adding a lookup by service and a table clear to what
 * DaoBase supplies.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServicePassenger

@Suppress("ktlint:standard:max-line-length")
@Dao
public interface DaoServicePassenger : DaoBase<RoomServicePassenger> {
    /**
     * Returns all rows for that service; the list is empty when none match.
     */
    @Query("SELECT * FROM ServicePassenger WHERE service = :id")
    public suspend fun get(id: String): List<RoomServicePassenger>

    @Query("DELETE FROM ServicePassenger")
    public suspend fun deleteAll()
}
