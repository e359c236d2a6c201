/*
 * Declares the Room access interface for RoomServiceDestination rows. It adds a suspending lookup
 * by service and a full-table delete to DaoBase.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceDestination

@Dao
public interface DaoServiceDestination : DaoBase<RoomServiceDestination> {
  /**
   * Returns every row whose service column equals id. An unmatched id yields an empty list.
   */
  @Query("SELECT * FROM ServiceDestination WHERE service = :id")
  public suspend fun get(id: String): List<RoomServiceDestination>?

  @Query("DELETE FROM ServiceDestination")
  public suspend fun deleteAll()
}
