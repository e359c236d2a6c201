/*
 * Declares Room queries for the ServiceDriver table on top of the operations shared through
 * DaoBase.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceDriver

@Dao
abstract interface DaoServiceDriver: DaoBase<RoomServiceDriver> {
  /**
   * LIMIT 1 yields at most one driver for the service, or null when none matches.
   */
  @Query("SELECT * FROM ServiceDriver WHERE service = :id LIMIT 1")
  suspend fun get(id: String): RoomServiceDriver?

  @Query("DELETE FROM ServiceDriver")
  suspend fun deleteAll()
}
