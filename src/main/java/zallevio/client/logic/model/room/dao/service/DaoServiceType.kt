package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceType

/**
 * Lookups match the service text column, not the integer id column. LIMIT 1 without ORDER BY
 * returns an arbitrary row when several share a service value.
 */
@Dao
interface DaoServiceType: DaoBase<RoomServiceType> {


    /**
     * Gets a [RoomServiceType] by a unique identifier.
     * @param id The unique identifier of the [RoomServiceType].
     * @return The first [RoomServiceType] found, or null if there is none.
     */
    @Query("SELECT * FROM ServiceType WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceType?

    /**
     * Deletes all rows of the [RoomServiceType] table.
     */
    @Query("DELETE FROM ServiceType")
    suspend fun deleteAll()
}
