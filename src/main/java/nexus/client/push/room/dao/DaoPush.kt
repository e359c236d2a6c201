package nexus.client.push.room.dao

import androidx.room.Dao
import nexus.client.push.room.entity.RoomPush

/**
 * DAO push
 */
@Dao
interface DaoPush : DaoBase<RoomPush> {

  /**
   * Get from database
   */
  fun get(id: String): RoomPush?

  /**
   * deleteOld runs before insert, so it cannot remove the row just added.
   */
  fun replacePush(beanTable: RoomPush) {
    deleteOld();
    insert(beanTable)
  }

  /**
   * Delete all table
   */
  fun deleteAll()

  fun deleteOld()
}
