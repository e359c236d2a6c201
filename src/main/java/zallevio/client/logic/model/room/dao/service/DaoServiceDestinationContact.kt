/*
 * Declares the Room access interface for RoomServiceDestinationContact rows. It adds a suspending
 * lookup by destination and a full-table delete to DaoBase.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.Dao
import androidx.room.Query
import zallevio.client.logic.model.room.dao.DaoBase
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact

@Dao
public interface DaoServiceDestinationContact : DaoBase<RoomServiceDestinationContact> {
  /**
   * Under SQL comparison rules, NULL never satisfies "=", so a null id matches no rows and returns
   * an empty list.
   */
  @Query("SELECT * FROM ServiceDestinationContact WHERE destination = :id")
  public suspend fun get(id: String?): List<RoomServiceDestinationContact>?

  @Query("DELETE FROM ServiceDestinationContact")
  public suspend fun deleteAll()
}
