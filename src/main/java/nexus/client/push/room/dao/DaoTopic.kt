package nexus.client.push.room.dao

import androidx.room.Dao
import nexus.client.push.room.entity.RoomTopic

/**
 * Dao topic
 */
@Dao
interface DaoTopic : DaoBase<RoomTopic> {

  /**
   * Delete all
   */
  fun deleteAll()
}
