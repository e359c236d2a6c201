package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query

import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceVehicle

/**
 * Lookups match the service column; LIMIT 1 without ORDER BY picks an arbitrary row when several
 * share that value.
 */
@Dao
interface DaoServiceVehicle: DaoBase<RoomServiceVehicle> {


    /**
     * Gets a [RoomServiceVehicle] by a unique identifier.
     * @param id The unique identifier of the [RoomServiceVehicle].
     * @return The first [RoomServiceVehicle] found, or null if there is none.
     */
    @Query("SELECT * FROM ServiceVehicle WHERE service = :id LIMIT 1")
    suspend fun get(id: String): RoomServiceVehicle?

    /**
     * Deletes all rows of the [RoomServiceVehicle] table.
     */
    @Query("DELETE FROM ServiceVehicle")
    suspend fun deleteAll()

}
