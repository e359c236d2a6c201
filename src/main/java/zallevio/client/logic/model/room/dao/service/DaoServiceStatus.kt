/*
 * Declares the Room queries for the status table on top of DaoBase: a watched first row, which is
 * null when the table is empty, and a clear-all delete.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoServiceStatus : DaoBase<RoomServiceStatus> {
  @Query("SELECT * FROM ServiceStatus LIMIT 1")
  fun get(): Flow<RoomServiceStatus?>

  @Query("DELETE FROM ServiceStatus")
  suspend fun deleteAll()

}
