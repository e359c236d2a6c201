package nexus.client.push.room.dao

import androidx.room.Dao
import nexus.client.push.room.entity.RoomClient

/**
 * DAO client
 */
@Dao
interface DaoClient : DaoBase<RoomClient> {

  /**
   * Delete all
   */
  fun deleteAll()
}
